/*
 * On API 24 only, replaces the date picker's delegate with the spinner delegate through
 * reflection, so the dialog shows spinners instead of a calendar. On other versions the stock
 * picker is left as it is. findField looks a private field up by name, or by type when the name is
 * absent. Any failure during the swap is swallowed, and the picker keeps whatever state it had
 * reached.
 */
package com.valrotec.view.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Date picker dialog that forces the spinner mode on API 24 via reflection.
 */

public final class FixedHoloDatePickerDialog extends DatePickerDialog {

	public FixedHoloDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);



		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			try {
				// If findField returns null, the get call throws, and the catch below ends the
				// swap.
				DatePicker picker = (DatePicker) findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(this);

				Field delegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
				Object delegate = delegateField.get(picker);
				Class<?> spinnerClass = Class.forName("android.widget.DatePickerSpinnerDelegate");

				// The delegate is replaced only when the current one is not already the spinner
				// delegate.
				if(delegate.getClass() != spinnerClass) {
					delegateField.set(picker, null);
					// The old delegate's views are removed so that the new delegate can add its
					// own to the picker.
					picker.removeAllViews();

					Constructor spinnerConstructor = spinnerClass.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
					spinnerConstructor.setAccessible(true);
					Object spinnerDelegate = spinnerConstructor.newInstance(picker, context, null, android.R.attr.datePickerStyle, 0);

					delegateField.set(picker, spinnerDelegate);

					// The new delegate starts without the date or a listener; passing this dialog
					// as the listener keeps it informed of changes.
					picker.init(year, monthOfYear, dayOfMonth, this);
					picker.setCalendarViewShown(false);
					picker.setSpinnersShown(true);
				}

			}catch (Exception ignored){}
		}
	}

	/**
	 * Tries the exact field name first, then the first declared field whose type is exactly
	 * fieldClass, and returns null if neither exists.
	 */
	private Field findField(Class<?> objectClass, Class<?> fieldClass, String expectedName) {
		try {
			Field field = objectClass.getDeclaredField(expectedName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException ignored) { }
		for (Field field : objectClass.getDeclaredFields()) {
			if (field.getType() == fieldClass) {
				field.setAccessible(true);
				return field;
			}
		}
		return null;
	}
}
