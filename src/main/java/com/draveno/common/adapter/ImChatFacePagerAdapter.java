/*
 * Splits the fixed face list into pages once, in the constructor, and shows each page as a
 * seven-column GridView built on demand. A tap on a face passes its name to the
 * OnFaceClickListener; a tap on the delete key calls onFaceDeleteClick instead.
 */
package com.draveno.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.draveno.common.interfaces.OnFaceClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat face board: pages of faces, at most pageSize faces a page, each page ending with a
 * delete key. A face is written as its name, e.g. "[smile]".
 */
public class ImChatFacePagerAdapter extends PagerAdapter {
    /**
     * 24 faces; their names are what the listener receives.
     */
    private static final List<String> FACES = Arrays.asList("[smile]", "[laugh]", "[wink]", "[love]",
            "[cry]", "[angry]", "[shy]", "[cool]", "[sleep]", "[surprise]", "[think]", "[ok]",
            "[good]", "[clap]", "[flower]", "[heart]", "[sun]", "[moon]", "[gift]", "[cake]",
            "[coffee]", "[beer]", "[bye]", "[question]");
    private static final String DELETE = "⌫";
    private final List<List<String>> mPages = new ArrayList<>();
    private final Context mContext;
    private final OnFaceClickListener mListener;

    public ImChatFacePagerAdapter(Context context, int pageSize, OnFaceClickListener listener) {
        mContext = context;
        mListener = listener;
        // pageSize must be positive, or the loop never advances. Example with pageSize 20: page 0
        // holds faces 0–19 plus the delete key, page 1 holds faces 20–23 plus the delete key, and
        // getCount is 2.
        for (int i = 0; i < FACES.size(); i += pageSize) {
            // Copied because a sub-list of Arrays.asList cannot grow, and the delete key is added
            // next.
            List<String> page = new ArrayList<>(FACES.subList(i, Math.min(FACES.size(), i + pageSize)));
            page.add(DELETE);
            mPages.add(page);
        }
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the grid itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        final List<String> page = mPages.get(position);
        grid.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, page));
        grid.setOnItemClickListener((parent, view, pos, id) -> {
            if (mListener == null) {
                return;
            }
            // The grid position indexes straight into this page's list, so the delete key is
            // always the last cell.
            if (DELETE.equals(page.get(pos))) {
                mListener.onFaceDeleteClick();
            } else {
                // The second argument is always 0 here.
                mListener.onFaceClick(page.get(pos), 0);
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
