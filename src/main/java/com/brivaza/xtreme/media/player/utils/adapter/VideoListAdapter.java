/*
 * RecyclerView adapter holding a sortable list of Video rows, a search key to highlight in titles
 * and the index of one highlighted current row. setData replaces the list and sorts it with the
 * comparator chosen by the current order, while addData appends without sorting. The other
 * mutators keep mCurrentItem and the row notifications in step. onBindViewHolder then hands each
 * entry, the key, the current index and the listener to VideoListViewHolder.
 */
package com.brivaza.xtreme.media.player.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.data.model.Video;
import com.brivaza.xtreme.media.player.listener.OnVideoItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListViewHolder> {
    @SuppressWarnings("unused")
    private static final String TAG = VideoListAdapter.class.getSimpleName();
    private List<Video> mVideoList = new ArrayList<>();
    private OnVideoItemClickListener mListener;
    /**
     * Index into mListCompare, from 0 to 3; any other value makes the next sort throw.
     */
    private int mCurrentOrder;
    public String mSearchKey;
    /**
     * Position of the highlighted row, or -1 when none is highlighted.
     */
    public int mCurrentItem;

    /**
     * Newest first: dates 5 and 9 sort as 9, 5, because the arguments are compared in swapped
     * order.
     */
    private Comparator<Video> sortByDateDesc = (video, t1) ->
            Integer.compare(t1.getVideoDate(), video.getVideoDate());

    private Comparator<Video> sortByDateAsc = (video, t1) ->
            Integer.compare(video.getVideoDate(), t1.getVideoDate());

    private Comparator<Video> sortByNameDesc = (video, t1) ->
            t1.getVideoName().compareToIgnoreCase(video.getVideoName());

    private Comparator<Video> sortByNameAsc = (video, t1) ->
            video.getVideoName().compareToIgnoreCase(t1.getVideoName());

    /**
     * Each position here is an order code: 0 date descending, 1 date ascending, 2 name descending,
     * 3 name ascending. The comparators must stay declared above, because instance field
     * initializers run in textual order.
     */
    @SuppressWarnings("unchecked")
    private List<Comparator<Video>> mListCompare = (Arrays.asList(sortByDateDesc,
            sortByDateAsc,
            sortByNameDesc,
            sortByNameAsc));

    public VideoListAdapter(OnVideoItemClickListener listener) {
        mListener = listener;
    }

    /**
     * With this constructor mListener stays null, and bindView passes that null on to each row's
     * click handlers.
     */
    public VideoListAdapter() {

    }

    public List<Video> getListVideoData(){ return mVideoList;}

    public void setSearchKey(String key){
        mSearchKey = key;
    }

    public void setData(List<Video> videos) {
        // clear all current data
        mVideoList = new ArrayList<>();
        // set current item -1, no current item
        mCurrentItem = -1;
        // update data
        mVideoList.addAll(videos);
        // sort data base on current type order
        Collections.sort(mVideoList, mListCompare.get(mCurrentOrder));
        notifyDataSetChanged();
    }

    public void setCurrentOrder(int order) {
        mCurrentOrder = order;
    }

    public void setCurrentOrderWithNotifyData(int order){
        mCurrentOrder = order;
        Collections.sort(mVideoList, mListCompare.get(mCurrentOrder));
        notifyDataSetChanged();
    }

    /**
     * Appended videos are not sorted, so they keep the order given until the next setData or
     * setCurrentOrderWithNotifyData.
     */
    public void addData(List<Video> videos) {
        final int lastIndex = mVideoList.size();
        mVideoList.addAll(videos);
        notifyItemRangeInserted(lastIndex, videos.size());
    }

    /**
     * Rebinds both the old row and the new row, so the old highlight is removed and the new one
     * drawn.
     */
    public void setCurrentItem(int index) {
        int lastItem = mCurrentItem;
        mCurrentItem = index;
        notifyItemChanged(lastItem);
        notifyItemChanged(mCurrentItem);
    }

    public void clearAllData() {
        mVideoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes are ignored, and removing the current item clears the highlight. Removing
     * a row above it moves the highlight up with its video.
     */
    public void clearData(int index){
        if (index < 0 || index >= mVideoList.size()) return;
        if (mCurrentItem == index){
            mCurrentItem = -1;
        } else if (index < mCurrentItem) {
            mCurrentItem--;
        }
        mVideoList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * index must be a valid position; the new video replaces the entry in place and is not
     * re-sorted.
     */
    public void updateData(int index, Video newVideo){
        mVideoList.set(index, newVideo);
        notifyItemChanged(index);
    }

    @Override
    @NonNull
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_video_horizontal, parent, false);
        return new VideoListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListViewHolder holder, int position) {
        // position is the adapter position at bind time, and the holder's click handlers capture
        // it.
        holder.bindView(position, mVideoList.get(position), mSearchKey, mCurrentItem, mListener);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

}
