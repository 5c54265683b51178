/*
 * Shows a horizontal list of category names in a RecyclerView, with one TextView per category.
 * Each bind attaches a MiaoshaCategoryItemClickListener, which passes the row's entity back to the
 * listener registered through setClickListener. The selected highlight depends on displayMode and
 * on the public selectedCateId field. The constructor sets displayMode to 2, and no shown code
 * changes it afterwards.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.MiaoshaCategoryEntity;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class MiaoshaCategoryAdapter extends
		RecyclerView.Adapter<MiaoshaCategoryAdapter.CategoryViewHolder> {

	private BaseActivity activity;
	private List<MiaoshaCategoryEntity> categories;
	/**
	 * Package-private so that MiaoshaCategoryItemClickListener can read it. It must be set before
	 * the first tap, because the click path calls it without a null check.
	 */
	CategoryClickListener clickListener;
	public interface CategoryClickListener {
		void onCategoryClick(MiaoshaCategoryEntity categoryEntity);
	}
	// 选中状态只在模式1和3下生效
	private int displayMode = 2;

    /**
     * Holds -1 until a caller assigns it. It is compared with each entity's cateId. Assigning it
     * does not trigger a rebind, so rows change only when they are next bound.
     */
    public int selectedCateId;

	@Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int position) {
        // Any exception thrown while binding is printed and swallowed, so the row keeps whatever
        // text and state it showed before.
        try {
            if (categories != null) {
                MiaoshaCategoryEntity categoryEntity = categories.get(position);
                if (categoryEntity != null) {
                    if (viewHolder.nameView != null) {
                        viewHolder.nameView.setClickable(true);
                        // A new listener is created on every bind so that a recycled holder
                        // reports the entity at its current position, not the one it showed
                        // earlier.
                        viewHolder.nameView
                                .setOnClickListener(new MiaoshaCategoryItemClickListener(this,
                                        categoryEntity));
                        viewHolder.nameView.setText(categoryEntity.categoryName);
                    }

                    if(displayMode == 1 || displayMode == 3) {
                        if(selectedCateId == categoryEntity.cateId) {
                            if(viewHolder.nameView != null) {
                                viewHolder.nameView.setSelected(true);
                            }
                        }else {
                            if(viewHolder.nameView != null) {
                                viewHolder.nameView.setSelected(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so it gets no layout params from the
        // RecyclerView at this point.
        View view = LinearLayout.inflate(activity,
                R.layout.miaosha_list_category_item, null);

        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    public MiaoshaCategoryAdapter(BaseActivity activity) {
		this.activity = activity;
        this.displayMode = 2;
        categories = new ArrayList<MiaoshaCategoryEntity>();
		selectedCateId = -1;
    }

	public void setCategories(List<MiaoshaCategoryEntity> c) {
		// Keeps the caller's list itself rather than a copy. A null list is allowed: getItemCount
		// then returns 0 and nothing is bound.
		this.categories = c;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return categories == null ? 0 : categories.size();
	}

	public void setClickListener(CategoryClickListener clickListener) {
		this.clickListener = clickListener;
	}


    public static final class CategoryViewHolder extends
            RecyclerView.ViewHolder {

        public TextView nameView; // 品类名字

        public CategoryViewHolder(View view) {
            super(view);
            // nameView stays null if the layout lacks this id. That is why the bind code checks it
            // before every use.
            nameView = (TextView) view
                    .findViewById(R.id.id_miaosha_category_item_name_tv);
        }
    }
}
