/*
 * Holds label TextViews and shows only those that fit on one row. addLabels inflates up to six
 * labels as children. onMeasure records, per child, the width still free in its row before placing
 * it, and onLayout uses those records to place the first-row children. onLabelClicked builds the
 * tag jump and tracking event, but does nothing while subPosition is still -1.
 */
package com.jd.lib.jdgoddess.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdgoddess.activity.GoddessStyleActivity;
import com.jd.lib.jdgoddess.model.entity.LabelEntity;
import com.jd.lib.jdmiaosha.R;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签自动换行的layout
 */
public class FlexLabelsLayout extends RelativeLayout {

    // 左右以及上下标签间间隙
    private int horizontalSpace;
    /**
     * Pixel gap between rows, read from the rowSpace attribute with a default of 10 px.
     */
    private int rowSpace;
    private List<String> labelTexts = new ArrayList<>();
    /**
     * -1 means unset. It is sent as tagSubPosition once set.
     */
    private int subPosition = -1;

    private String sourcePrefix;

    private Context context;

    public FlexLabelsLayout(Context context) {
        this(context, null);
    }

    public FlexLabelsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Entry i is the width left in the row before child i was placed. It is filled only in
     * onMeasure, and only outside EXACTLY height mode.
     */
    private List<Integer> remainingWidths;

    public FlexLabelsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        remainingWidths = new ArrayList<>();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FlexLabelsLayout);
        horizontalSpace = attributes.getDimensionPixelSize(R.styleable.FlexLabelsLayout_leftAndRightSpace, 10);
        rowSpace = attributes.getDimensionPixelSize(R.styleable.FlexLabelsLayout_rowSpace, 10);

        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //1、把孩子的尺寸确认好；
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Cleared on every measure so that indices match the current children. In EXACTLY mode it
        // stays empty.
        remainingWidths.clear();

        // 获取heightMode
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Padding-reduced width, used both for row fitting and as the measured width.
        int width = widthSize - getPaddingLeft() - getPaddingRight();
        // 非EXACTLY且没有子控件时高度为0
        int height = mode == MeasureSpec.EXACTLY ? heightSize : 0;
        int childCount = getChildCount();
        if (mode != MeasureSpec.EXACTLY) {
            // 行数
            int row = 1;
            if (childCount > 0) {
                // 当前行剩余宽度
                int leftWidth = width;
                for (int i = 0; i < childCount; i++) {
                    int m = getChildAt(i).getMeasuredWidth();
                    Log.v("FlexLabelsLayout", "标签宽度:" + m + " 行数：" + row + "  剩余宽度：" + leftWidth);
                    remainingWidths.add(leftWidth);
                    // 是否换行
                    if (leftWidth >= m) {
                        // 行数、高度不变。宽度减小
                        leftWidth -= m;
                    } else {
                        // The wrapping child opens the new row, so its width is taken from the
                        // full width.
                        leftWidth = width - m;
                        row++;
                    }
                    // The gap is subtracted after every child, including the last one in a row.
                    leftWidth = leftWidth - horizontalSpace;
                }

                int childHeight = getChildAt(0).getMeasuredHeight();
                // Height is one row, the first child's measured height, whatever the row count. It
                // is 0 when that child's measured width equals the available width exactly. row is
                // only logged.
                height = getChildAt(0).getMeasuredWidth() == width ? 0 : childHeight;
                Log.v("FlexLabelsLayout", "总高度:" + height + " 行数：" + row + "  标签高度：" + childHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    //    l,t,r,b 本布局的位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the remainingWidths entry of a child when onMeasure recorded one, which it does only
        // outside EXACTLY height mode.
        int left = 0;
        int top = 0;
        int row = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int cWidth = childView.getMeasuredWidth();
            int cHeight = childView.getMeasuredHeight();
            // left is the right edge of this child. top is its bottom edge: its own height plus
            // (height + rowSpace) for each earlier row.
            left += cWidth;
            top = cHeight + (cHeight + rowSpace) * row;
            //是否换行
            if (left > r - horizontalSpace) {
                left = cWidth;
                row++;
                top = cHeight + (cHeight + rowSpace) * row;
            }

            Log.d("FlexLabelsLayout", "left = " + (left - cWidth) + " top = " + (top - cHeight) + " right = " + left + " botom = " + top + " r = " + r + " row==" + row);

            // 只摆放第一行中放得下的标签
            if (row == 0 && (i >= remainingWidths.size() || remainingWidths.get(i) > cWidth)) {
                childView.layout(left - cWidth, top - cHeight, left, top);
            }

            // leftAndRightSpace代表着标签间的间隙宽度
            left = left + horizontalSpace;

        }
    }

    public final void addLabels(List<LabelEntity> labelEntities) {
        // Returns early only for a null list. An empty list simply adds nothing.
        if (labelEntities == null || labelEntities.size() < 0) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Only the first six entries are considered. An entry skipped for empty text still uses
        // one of the six.
        for (int i = 0; i < (labelEntities.size() <= 6 ? labelEntities.size() : 6); i++) {
            // Inflated without a parent and attached afterwards through addView.
            TextView view = (TextView) layoutInflater.inflate(R.layout.goddess_details_labels_textview, null);
            view.setMaxLines(1);
            // A null name leaves whatever text the inflated layout already has.
            if (labelEntities.get(i).name != null) {
                view.setText(labelEntities.get(i).name);
            }

            // The listener gets this layout, the whole list and the list index i, which is not
            // necessarily the child index.
            view.setOnClickListener(new LabelClickListener(this, labelEntities, i));
            // Labels with empty text are not added, so child positions can differ from list
            // positions.
            if (view.getText().toString().length() > 0) {
                this.addView(view);
            }
        }
    }

    public final void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
    }

    public final void onLabelClicked(LabelEntity labelEntity) {
        // Clicks are ignored until setSubPosition gives a value other than -1, and also for a null
        // entity.
        if (subPosition != -1 && labelEntity != null) {
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.des = "worthbuy_tag";
            jumpEntity.srv = "";
            // Jump parameters carry the tag id, tag name, sub-position and priceShow as a JSON
            // string.
            JDJSONObject paramJson = new JDJSONObject();
            paramJson.put("tagId", labelEntity.id);
            paramJson.put("tagName", labelEntity.name);
            paramJson.put("tagSubPosition", subPosition);
            paramJson.put("priceShow", labelEntity.priceShow);
            jumpEntity.params = paramJson.toJSONString();
            JumpUtil.execJump(getContext(), jumpEntity, 0);

            // If setSourcePrefix was never called, string concatenation produces a "null_" prefix.
            String sourceTag = sourcePrefix + "_" + labelEntity.name;
            JDMtaUtils.sendCommonData(getContext(), "GoddessStyle_DetailTag", sourceTag, "", GoddessStyleActivity.class.getName(), "", "", "", "GoddessStyle_Detail");
        }
    }

    /**
     * Prefix joined with the label name to form the tracking value sent on click.
     */
    public final void setSourcePrefix(String sourcePrefix) {
        this.sourcePrefix = sourcePrefix;
    }
}
