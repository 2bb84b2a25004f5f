/*
 * Fills the level grid with thirteen buttons, one per entry of mThumbIds, each drawn with a
 * locked, unlocked or recently unlocked image taken by position from HomeFragment's arrays. The
 * highest saved level is read from DatabaseHelper once, when the adapter is built, while taps
 * check the level stored at tap time. A tap on an open level reaches the listener set through
 * setOnLeveSelectedListener with its 0-based position; with no listener set, taps do nothing.
 */
package com.jalvivia.gameshowapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jalvivia.gameshowapp.HomeFragment;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.database.DatabaseHelper;

public class GridImageAdapter extends BaseAdapter {
    /**
     * Highest level the user has reached, 1-based; the constructor overwrites the default of 1
     * with the stored value.
     */
    int maxSavedLevel=1;
    private Context mContext;
    HomeFragment fragment;
    DatabaseHelper databaseHelper;
    private OnLevelSelectedListener mListener;
    public GridImageAdapter(){
    }
    public GridImageAdapter(Context con,HomeFragment fragment) {
        this.mContext = con;
        this.fragment = fragment;
        databaseHelper=new DatabaseHelper(mContext);
        maxSavedLevel=databaseHelper.getLevelOfUser();
    }
    /**
     * Only the length of this array is used here: it fixes the grid at thirteen cells, so each of
     * HomeFragment's three image arrays needs at least thirteen entries.
     */
    public Integer[] mThumbIds = {
            R.drawable.one,
            R.drawable.one,
            R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one,R.drawable.one
    };

    @Override
    public int getCount() {
        return mThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Button rowView;



        if (convertView == null) {

            rowView=new Button(mContext);
            final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            // Heights are raw pixels chosen by exact density: 130 at 3.0, 57 at 1.5, and 100 for
            // any other value, such as 2.0.
            if(metrics.density==3.0){
                rowView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT, 130));
            }else if(metrics.density == 1.5){
                rowView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT, 57));
            }else{
                rowView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT, 100));
            }
            rowView.setWidth(5);
            rowView.setFocusable(false);
            rowView.setFocusableInTouchMode(false);
            rowView.setTextColor(Color.parseColor("#4169E1"));
        } else {
            rowView = (Button) convertView;
        }

        // Positions are 0-based and levels 1-based, so position p is level p+1. With
        // maxSavedLevel 4, positions 0–2 show as unlocked, 3 as recently unlocked, and 4–12 as
        // locked and disabled. A recycled button is set the same way and keeps nothing of the
        // level it showed before.
        rowView.setEnabled(true);
        if (maxSavedLevel == (position + 1)) {
            // Level 13 is the last cell; once the database marks every level complete, it shows as
            // plain unlocked rather than recently unlocked. For example, maxSavedLevel 13 with all
            // levels done draws position 12 from unlockImageArray.
            if (maxSavedLevel == 13 && databaseHelper.getIsCompletedAllLevel()) {
                Drawable buttonDrawable = mContext.getResources().getDrawable(HomeFragment.unlockImageArray[position]);
                buttonDrawable.mutate();
                rowView.setBackgroundDrawable(buttonDrawable);
            } else {
                Drawable buttonDrawable = mContext.getResources().getDrawable(HomeFragment.recentUnlockImageArray[position]);
                buttonDrawable.mutate();
                rowView.setBackgroundDrawable(buttonDrawable);
            }
        } else if (maxSavedLevel >= (position + 1)) {
            Drawable buttonDrawable = mContext.getResources().getDrawable(HomeFragment.unlockImageArray[position]);
            buttonDrawable.mutate();
            rowView.setBackgroundDrawable(buttonDrawable);
        } else {
            Drawable buttonDrawable = mContext.getResources().getDrawable(HomeFragment.lockImageArray[position]);
            buttonDrawable.mutate();
            rowView.setBackgroundDrawable(buttonDrawable);
            rowView.setEnabled(false);
        }
        // The listener is rebound on every call so that it reports the current position. Locked
        // levels (above the stored level at tap time) are ignored here too: HomeFragment
        // re-enables every button after its loads.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position < stored level means level position+1 is at or below it: with a stored
                // level of 4, positions 0 to 3 pass and positions 4 and up are dropped.
                if (mListener != null && position < databaseHelper.getLevelOfUser()){
                    mListener.onLevelSelected(position);
                }
            }
        });
        return rowView;

    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off.
     */
    public void setOnLeveSelectedListener(OnLevelSelectedListener listener){
        mListener = listener;
    }

    /**
     * Receives the 0-based grid position, so the level number is position + 1.
     */
    public static interface OnLevelSelectedListener{
        public void onLevelSelected(int position);
    }


}
