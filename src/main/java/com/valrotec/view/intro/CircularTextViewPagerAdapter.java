/*
 * Feeds a ViewPager one SimpleTextViewFragment per string, passing the string as the "Message"
 * argument. The page count equals the array length, and the first page is always 0 because nothing
 * here changes firstPage.
 */
package com.valrotec.view.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CircularTextViewPagerAdapter extends FragmentPagerAdapter {

	private String[] pageTexts;
	private int firstPage = 0;

	public CircularTextViewPagerAdapter(FragmentManager fm, String[] pageTexts) {
		super(fm);
		this.pageTexts = pageTexts;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("Message", pageTexts[position]);
		Fragment fragment = new SimpleTextViewFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public int getCount() {
		return pageTexts.length;
	}

	/**
	 * Returns the same length as getCount, since every page maps to exactly one string.
	 */
	public int getActualCount() {
		return pageTexts.length;
	}

	public int getFirstPage() {
		return firstPage;
	}
}
