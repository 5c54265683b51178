/*
 * Lists category names and marks as selected the category whose cateId equals selectedCateId.
 * setCategories swaps the backing list and refreshes the view. getView inflates or reuses a row,
 * binds the name and attaches a CategoryItemClickListener that forwards taps to the listener set
 * through setOnCategoryClickListener. That listener must be set before any name is tapped, because
 * it is called without a null check.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter {

    private BaseActivity activity;

    /**
     * Package-visible so CategoryItemClickListener can read it when a tap happens.
     */
    OnCategoryClickListener listener;

    /**
     * 分类列表
     */
    private List<MiaoshaCategoryEntity> categories;

    /**
     * 列数
     */
    private int columns = 2;
    /**
     * Public and read on every getView, so a new value shows after the next notifyDataSetChanged.
     */
    public int selectedCateId;

    public CategoryAdapter(BaseActivity activity,int selectedCateId) {
        this.activity = activity;
        // Replaces the field default of 2 with 3; getView applies selection state only when
        // columns is 1 or 3.
        this.columns = 3;
        this.categories = new ArrayList<MiaoshaCategoryEntity>();
        this.selectedCateId = selectedCateId;
    }

    /**
     * 设置分类
     *
     * @param cateList
     */
    public void setCategories(List<MiaoshaCategoryEntity> cateList) {
        // Kept by reference, not copied; it must be non-null because getCount calls size() on it.
        this.categories = cateList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Any Exception while binding, e.g. a position past the list end, is printed, and the view
        // is still returned even if it is only partly bound.
        try {
            // A recycled row is reused as is, so its text, click listener and selected state are
            // all set again below.
            if (view == null) {
                view = LinearLayout.inflate(activity,
                        R.layout.miaosha_list_category_item, null);
            }

            TextView name = (TextView) view.findViewById(R.id.id_miaosha_category_item_name_tv);

            // 设置分类名字
            if (categories != null) {
                MiaoshaCategoryEntity category = categories.get(position);

                if (category != null) {
                    if (name != null) {
                        name.setClickable(true);
                        name.setOnClickListener(new CategoryItemClickListener(this, category));
                        name.setText(category.categoryName);
                    }

                    // For any other column count the row is returned here without selection state.
                    if (columns != 1 && columns != 3) {
                        return view;
                    }

                    if (selectedCateId == category.cateId) {
                        if (name != null) {
                            name.setSelected(true);
                        }

                    } else {
                        if (name != null) {
                            name.setSelected(false);
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ((Throwable) ex).printStackTrace();
        }

        return view;

    }

    public static interface OnCategoryClickListener {
        void onCategoryClick(MiaoshaCategoryEntity category);
    }
}
