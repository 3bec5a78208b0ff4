/*
 * Pages through image paths in a ViewPager, building a fresh ImageView for each page.
 * getItemPosition returns POSITION_NONE, so after setPaths or refresh every page is rebuilt.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.util.ImageLoader;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> paths;

    public PhotoPagerAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the ImageView itself, so removing it from the container discards the
        // page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new ImageView is made for every page; none is reused.
        ImageView imageView = new ImageView(container.getContext());
        ImageLoader.load(container.getContext(), imageView, paths.get(position));
        container.addView(imageView);

        return imageView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view as the page key.
        return object == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Replaces the list and tells the pager to rebuild its pages.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    /**
     * Sets this adapter on the pager again so every page is built anew, staying at the current
     * position or the last page when that position is gone.
     */
    public void refresh(ViewPager viewPager) {
        int position = viewPager.getCurrentItem();
        viewPager.setAdapter(this);
        // With 3 pages left and the pager at index 5, min(5, 2) puts it on the last page, index 2.
        viewPager.setCurrentItem(Math.min(position, getCount() - 1));
    }
}
