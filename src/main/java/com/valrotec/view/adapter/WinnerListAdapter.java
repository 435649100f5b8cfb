/*
 * Lists winners in a RecyclerView, each row showing name, points, rank number, avatar and medal,
 * with the viewer's own row tinted light blue. onCreateViewHolder makes the whole row open a
 * profile popup. showPopup fills that popup from the holder's views and from two tags left behind
 * by bindViewHolder: the medal drawable id and the avatar URL. context and picasso are static, so
 * every instance shares them and the most recently constructed adapter's values win.
 */
package com.valrotec.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valrotec.R;
import com.valrotec.entity.response.ResponseWinnerList;
import com.valrotec.view.customview.TextViewCustomFont;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class WinnerListAdapter extends RecyclerView.Adapter<WinnerListAdapter.ViewHolder> {
    /**
     * Static so the static showPopup can reach it; each new adapter overwrites it.
     */
    private static Context context;
    private ArrayList<ResponseWinnerList.WinnerListData> winners;
    private static Picasso picasso;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        public TextView tvUserName;
        @BindView(R.id.tvPoint)
        public TextView tvPoint;
        @BindView(R.id.tvBadge)
        public TextView tvBadge;
        @BindView(R.id.imgUser)
        public CircleImageView profileImage;
        @BindView(R.id.linWinner)
        public LinearLayout linWinner;
        @BindView(R.id.imageBagde)
        public ImageView imageBagde;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public WinnerListAdapter(ArrayList<ResponseWinnerList.WinnerListData> listData, Context context) {
        winners = listData;
        this.context = context;
        picasso = Picasso.with(context);
    }

    public static void bindViewHolder(Context c, ViewHolder holder, ResponseWinnerList.WinnerListData winnerListData) {

        if (winnerListData.isOwn) {
            holder.linWinner.setBackgroundColor(c.getResources().getColor(R.color.ligthblue));
        } else {
            holder.linWinner.setBackgroundColor(Color.WHITE);
        }
        holder.tvUserName.setText(winnerListData.userName);

        if (winnerListData.imageUrl != null && !winnerListData.imageUrl.equalsIgnoreCase("")) {
            // picasso is normally set by the constructor; this covers a call to bindViewHolder
            // before any adapter exists.
            if (picasso == null)
                picasso = Picasso.with(c);
            picasso.load(winnerListData.imageUrl).fit().centerCrop()
                    .into(holder.profileImage);
            // The tag keeps the URL so showPopup can load the same avatar into the popup.
            holder.profileImage.setTag(winnerListData.imageUrl);
        } else {
            // A recycled holder may hold the previous user's URL or a pending load of it.
            Picasso.with(c).cancelRequest(holder.profileImage);
            holder.profileImage.setTag(null);
            holder.profileImage.setImageDrawable(c.getResources().getDrawable(R.drawable.useravatar));
        }

        // Appending an empty string turns point and orderNo into text whatever their type, so
        // setText never receives an int, which it would treat as a resource id.
        holder.tvPoint.setText(winnerListData.point + "");
        holder.tvBadge.setText(winnerListData.orderNo + "");
        // The medal drawable id is also stored as the tag because showPopup casts that tag to int
        // to show the same medal. Badges outside 1 to 6 fall back to medal_1.
        switch (winnerListData.badge) {
            case 1:
                holder.imageBagde.setImageResource(R.drawable.medal_1);
                holder.imageBagde.setTag(R.drawable.medal_1);
                break;
            case 2:
                holder.imageBagde.setImageResource(R.drawable.medal_2);
                holder.imageBagde.setTag(R.drawable.medal_2);
                break;
            case 3:
                holder.imageBagde.setImageResource(R.drawable.medal_3);
                holder.imageBagde.setTag(R.drawable.medal_3);
                break;
            case 4:
                holder.imageBagde.setImageResource(R.drawable.medal_4);
                holder.imageBagde.setTag(R.drawable.medal_4);
                break;
            case 5:
                holder.imageBagde.setImageResource(R.drawable.medal_5);
                holder.imageBagde.setTag(R.drawable.medal_5);
                break;
            case 6:
                holder.imageBagde.setImageResource(R.drawable.medal_6);
                holder.imageBagde.setTag(R.drawable.medal_6);
                break;
            default:
                holder.imageBagde.setImageResource(R.drawable.medal_1);
                holder.imageBagde.setTag(R.drawable.medal_1);
        }

    }

    /**
     * Dims the screen behind a shown popup by updating the window layout params of the popup's
     * outermost view. A background wraps the content in one more view, and API M and later add
     * another level. The code therefore climbs zero, one or two parents: for example, with a
     * background on M it takes the grandparent.
     */
    public static void dimBehind(PopupWindow popupWindow) {
        View container = null;
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }

        WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // dimAmount runs from 0 for no dimming to 1 for fully dark; 0.3 gives a light shade.
        layoutParams.dimAmount = 0.3f;
        wm.updateViewLayout(container, layoutParams);


    }

    /**
     * Shows a full-width, focusable popup with the clicked row's name, points, rank, medal and
     * avatar, copied from the holder's views and tags rather than from the data list. It uses the
     * static context and picasso, so an adapter must have been constructed first.
     */
    public static void showPopup(ViewHolder holder) {

        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_profile, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                664, true);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();

        // dimBehind needs the popup's window, which exists only after showAtLocation, so it must
        // come after showing.
        dimBehind(popupWindow);
        TextViewCustomFont tvUserName = (TextViewCustomFont) popupView.findViewById(R.id.tvUserName);
        TextViewCustomFont tvPoint = (TextViewCustomFont) popupView.findViewById(R.id.tvPoint);
        TextViewCustomFont tvBadge = (TextViewCustomFont) popupView.findViewById(R.id.tvBadge);
        ImageView imgProfile = (ImageView) popupView.findViewById(R.id.imgUser);
        ImageView imageBagde = (ImageView) popupView.findViewById(R.id.imageBagde);
        ImageView closeButton = (ImageView) popupView.findViewById(R.id.closeBtn);
        tvUserName.setText(holder.tvUserName.getText());
        tvPoint.setText(holder.tvPoint.getText());
        tvBadge.setText(holder.tvBadge.getText());
        // The tag is the medal drawable id stored by bindViewHolder, so the holder must have been
        // bound before the popup opens.
        imageBagde.setImageResource((int) holder.imageBagde.getTag());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // A null tag means bindViewHolder found no avatar URL, so the popup shows the default
        // avatar just as the row does.
        final Object tag = holder.profileImage.getTag();
        if (tag != null) {
            picasso.load(tag.toString()).fit().centerCrop()
                    .into(imgProfile);
        } else
            imgProfile.setImageDrawable(context.getResources().getDrawable(R.drawable.useravatar));

    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bindViewHolder(context, holder, winners.get(position));
    }

    @Override
    public WinnerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_winnerlist, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener captures this holder, so the popup shows whatever row the holder is
        // currently bound to, even after recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(holder);
            }
        });

        return holder;
    }
}
