/*
 * Binds History records into a list with two row types. Type 1 uses item_history and shows the
 * time, expression and result along with a selection checkbox. Type 2 uses item_ad_padding and
 * collapses its container to zero height. Callers register an item click listener and a checkbox
 * listener, and set canEdit, which hides the checkboxes when true. Listeners must be registered
 * before rows are bound, because convert attaches the item click handler only if one is present at
 * bind time.
 */
package com.wx.calculator.saveworry.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wx.calculator.saveworry.R;
import com.wx.calculator.saveworry.bean.History;
import com.wx.calculator.saveworry.util.DateUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;


public class JYHistoryAdapter
        extends BaseMultiItemQuickAdapter<History, BaseViewHolder> {

    public OnItemClickListener mOnItemClickListener;
    public OnCheckBoxClickListener mOnCheckBoxClickListener;
    public Context context;
    /**
     * When this is false, the checkboxes are shown so rows can be selected. setCanEdit does not
     * refresh the list, so only rows bound afterwards reflect a change.
     */
    public boolean canEdit = true;

    public JYHistoryAdapter(Context context, List<History> list) {
        super(list);
        // convert switches on these same numbers 1 and 2, so they must stay in sync with the
        // registered layouts.
        addItemType(1, R.layout.item_history);
        addItemType(2, R.layout.item_ad_padding);
        this.context = context;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
        this.mOnCheckBoxClickListener = listener;
    }

    // 用户提供的接口，定义item中某个控件的点击事件接口
    public interface OnCheckBoxClickListener {
        /**
         * This receives the record's id rather than its list position, together with the checkbox,
         * after the checked state has been copied into the record.
         */
        void onItemClick(int id, CheckBox checkBox);
    }

    // 用户提供的接口，定义item点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void convert(BaseViewHolder holder, History historyBean) {
        switch (holder.getItemViewType()) {
            case 1:
                Log.e("fl_history_ad_container", "1----" + holder);
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //在Adapte中定义mOnItemClickListener接口变量 item点击事件
                            mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                        }
                    });
                }

                CheckBox checkBox = holder.getView(R.id.cb_gouxuan);

                if (canEdit) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_time, DateUtils.getStandardDate(historyBean.getTime()));
                holder.setText(R.id.tv_expression, historyBean.getExpression());
                holder.setText(R.id.tv_result, historyBean.getResult());
                // The checked state is restored from the record on every bind because row views
                // are recycled. The listener is also reassigned so that it acts on the current
                // record.
                checkBox.setChecked(historyBean.isSelected());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record is updated before the listener is called, so the listener
                        // already sees the new selection.
                        historyBean.setSelected(checkBox.isChecked());
                        if (mOnCheckBoxClickListener != null) {
                            mOnCheckBoxClickListener.onItemClick(historyBean.getId(), checkBox);
                        }
                    }
                });

                break;
            case 2:
                Log.e("fl_history_ad_container", "2----" + holder);
                FrameLayout frameLayout = holder.getView(R.id.fl_history_ad_container);
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                // A height of zero hides the padding row while it still holds a list position.
                layoutParams.height = 0;
                frameLayout.setLayoutParams(layoutParams);
                break;
        }
    }

}
