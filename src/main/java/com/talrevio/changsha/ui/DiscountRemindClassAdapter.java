/*
 * Shows reminder classes as rows, each with a name, a checkbox and a state text. The
 * comma-separated selectedIds string decides whether each checkbox starts checked. getView removes
 * the checkbox listener before setting the checked state and attaches a new
 * DiscountRemindCheckListener afterwards. That listener writes back to selectedIds through the
 * package-visible fields, so the next bind reads the updated choice.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * get class information
 */
public class DiscountRemindClassAdapter extends BaseAdapter {

    /**
     * classes
     */
    private List<ClassInfo> classes = new ArrayList<ClassInfo>();

    private String keyword;
    private Handler handler = new Handler();

    /**
     * inflate a view
     */
    private LayoutInflater inflater;

    /**
     * context object
     */
    Context context;
    /**
     * Comma-separated class ids such as "3,9". An empty string means nothing is saved, so each
     * class's default applies. It must not be null, because getView calls length on it.
     */
    String selectedIds;

    public DiscountRemindClassAdapter(Context context, List<ClassInfo> classes, String ids) {
        this.context = context;
        this.classes = classes;
        this.inflater = LayoutInflater.from(context);
        selectedIds = ids;
    }

    /**
     * count
     */
    @Override
    public int getCount() {
        return classes.size();
    }

    /**
     * object
     */
    @Override
    public Object getItem(int pp) {
        return classes.get(pp);
    }

    /**
     * item id
     */
    @Override
    public long getItemId(int pp) {
        // The row id is the class id.
        return classes.get(pp).getClassId();
    }

    /**
     * display
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ClassInfo classInfo = classes.get(position);
        DiscountRemindClassViewHolder holder;

        // A view is reused only if its id is the class-item root; otherwise a new row is inflated.
        if ((v == null) || (v.getId() != R.id.discount_remind_setting_class_item)) {
            v = inflater.inflate(R.layout.discount_remind_setting_class_item, parent,
                    false);

            // The tag is checked in case the layout already carries a holder; otherwise the three
            // views are looked up once and stored in a new holder.
            holder = (DiscountRemindClassViewHolder) v.getTag();
            if (holder == null) {
                holder = new DiscountRemindClassViewHolder(this);
                holder.nameView = (TextView) v.findViewById(R.id.discount_remind_setting_class_item_tv_class_name);
                holder.checkBox = (CheckBox) v.findViewById(R.id.discount_remind_setting_class_item_ckb_remind);
                holder.stateView = (TextView) v.findViewById(R.id.discount_remind_setting_class_item_tv_state);
                v.setTag(holder);
            }
        } else {
            // A reused row normally carries the holder made when it was inflated.
            holder = (DiscountRemindClassViewHolder) v.getTag();

            if (holder == null) {
                holder = new DiscountRemindClassViewHolder(this);
                holder.nameView = (TextView) v.findViewById(R.id.discount_remind_setting_class_item_tv_class_name);
                holder.checkBox = (CheckBox) v.findViewById(R.id.discount_remind_setting_class_item_ckb_remind);
                holder.stateView = (TextView) v.findViewById(R.id.discount_remind_setting_class_item_tv_state);
                v.setTag(holder);
            }
        }

        if (classInfo != null) {
            // The checkbox gets an Integer tag and the state text gets a String one.
            // findViewWithTag compares with equals, so the listener's String lookup finds only the
            // state text.
            holder.checkBox.setTag(Integer.valueOf(classInfo.getClassId()));
            holder.nameView.setText(classInfo.getClassName());
            // A recycled row's listener belongs to another class; it must not hear this bind.
            holder.checkBox.setOnCheckedChangeListener(null);

            // no saved selection: fall back to the class default
            if ((0 == selectedIds.length() && classInfo.getDefaultDiscountRemind()) || ("," + selectedIds + ",").contains(("," + classInfo.getClassId() + ","))) {
                // For example, with selectedIds "" a class whose default is on starts checked.
                // With "3,9", class 9 starts checked whatever its default, and class 4 starts
                // unchecked.
                holder.checkBox.setChecked(true);
                holder.stateView.setText("优惠信息提醒已开启");

            } else {
                holder.checkBox.setChecked(false);
                holder.stateView.setText("优惠信息提醒已关闭");
            }
            String classId = String.valueOf(classInfo.getClassId());
            // This tag is what DiscountRemindCheckListener searches for when it updates the state
            // text.
            holder.stateView.setTag(classId);

            // The listener is attached only after setChecked, so setting up the row does not
            // itself save anything.
            holder.checkBox.setOnCheckedChangeListener(new DiscountRemindCheckListener(this, classId, parent));
        } else {
            // A null entry just gets an empty name and an unchecked box.
            holder.nameView.setText("");
            holder.checkBox.setChecked(false);
        }

        return (v);
    }
}
