/*
 * Binds one Video to a horizontal list row: thumbnail, title, duration, date and click handlers.
 * initView runs once per inflated row to look up the views and set fonts. bindView runs on every
 * rebind and overwrites everything a recycled row last showed. The highlight index and search key
 * come from the adapter and are not stored here.
 */
package com.brivaza.xtreme.media.player.utils.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.data.model.Video;
import com.brivaza.xtreme.media.player.listener.OnVideoItemClickListener;
import com.brivaza.xtreme.media.player.utils.ColorUtils;
import com.brivaza.xtreme.media.player.utils.CommonUtils;
import com.brivaza.xtreme.media.player.utils.DateTimeUtils;
import com.brivaza.xtreme.media.player.utils.FontUtils;
import com.brivaza.xtreme.media.player.utils.ImageUtils;
import com.brivaza.xtreme.media.player.utils.glide.GlideApp;

import java.io.File;

class VideoListViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = VideoListViewHolder.class.getSimpleName();

    private ImageView mImageView;
    private TextView mName;
    private TextView mDuration;
    private TextView mDate;
    private ImageView mMenuIcon;

    public VideoListViewHolder(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    private void initView(){
        mImageView = itemView.findViewById(R.id.video_view_img);
        mName = itemView.findViewById(R.id.video_view_name_tv);
        mDuration = itemView.findViewById(R.id.video_view_duration_tv);
        mDate = itemView.findViewById(R.id.video_view_date_tv);
        mMenuIcon = itemView.findViewById(R.id.video_view_option_btn);

        // Name and duration use the regular face and the date uses the thin one; this runs once
        // per row, not on every bind.
        FontUtils.setFont(mName, itemView.getContext().getAssets());
        FontUtils.setFont(mDuration, itemView.getContext().getAssets());
        FontUtils.setFontThin(mDate, itemView.getContext().getAssets());
    }

    public void bindView(final int position,
                         final Video video,
                         String searchKey,
                         int currentItem,
                         final OnVideoItemClickListener listener){
        
        // A null thumbnail path loads nothing and shows ic_no_image, in place of what a recycled
        // holder last loaded.
        if (video.getVideoThumb() != null) {
            ImageUtils.loadImageFromUriToView(
                    itemView.getContext(),
                    new File(video.getVideoThumb()),
                    mImageView);
        } else {
            // Clearing first cancels any pending load for this view, so a late result cannot
            // replace the placeholder.
            GlideApp.with(itemView.getContext()).clear(mImageView);
            mImageView.setImageResource(R.drawable.ic_no_image);
        }
        // Only the row whose position equals the adapter's current index is blue. Every other bind
        // resets the name to black, so a recycled row that was highlighted loses its color.
        if (currentItem == position){
            mName.setTextColor(ColorUtils.getColor(itemView.getContext(), R.color.colorBlueLight));
        } else {
            mName.setTextColor(ColorUtils.getColor(itemView.getContext(), R.color.blackTotally));
        }

        // With a non-empty key, the title goes through CommonUtils.getHighlightName and then
        // getHtmlText before it is shown.
        if (searchKey == null || searchKey.equals("")) {
            mName.setText(video.getVideoTitle());
        } else {
            mName.setText(CommonUtils.getHtmlText(
                    CommonUtils.getHighlightName(
                            video.getVideoTitle(),
                            searchKey
                    )
            ));
        }
        mDuration.setText(DateTimeUtils.fromDurationToString(video.getVideoDuration()));

        // A date of -1 means the date is unknown and is shown as NA.
        if (video.getVideoDate() != -1) {
            mDate.setText(DateTimeUtils.fromTimeUnixToDateTimeString(video.getVideoDate()));
        } else {
            mDate.setText("NA");
        }

        // The lambdas capture position as it was at bind time, so a row must be rebound after the
        // list shifts before its clicks report the new index.
        itemView.setOnClickListener(view -> listener.onClickItem(position));
        mMenuIcon.setOnClickListener(view -> listener.onClickOption(view, position));
        // A long press sends the same option event as tapping the menu icon, with the icon as the
        // view argument; returning true consumes the press so no click follows.
        itemView.setOnLongClickListener(view -> {
            listener.onClickOption(mMenuIcon, position);
            return true;
        });
        
    }
}
