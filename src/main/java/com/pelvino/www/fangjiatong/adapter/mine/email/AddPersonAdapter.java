/*
 * Drives an expandable recipient picker over an org tree whose single root holds departments as
 * groups and people as children. groups() and persons() turn missing child lists into empty ones,
 * so counts and lookups see zero instead of null. Check state lives on the model objects, not the
 * views: each click handler writes it, notifyDataSetChanged redraws every row from it, and
 * getPersonList later collects the checked people across all departments.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.mine.email.GetOrgTreelodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收件人：组为机构根节点下的部门，子项为部门里的人员，每项一个勾选框。
 * 勾选部门即勾选其全部人员；人员全部勾选时部门也显示勾选。
 */
public class AddPersonAdapter extends BaseExpandableListAdapter {
    private List<GetOrgTreelodel.ResultBean> mList;
    private Context mContext;

    public AddPersonAdapter(List<GetOrgTreelodel.ResultBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * 部门列表（mList只有一个根节点）
     */
    private List<GetOrgTreelodel.ResultBean.ChildsBeanX> groups() {
        // An empty root list or a root with no children yields a fresh empty list, so
        // getGroupCount returns 0.
        if (mList.size() > 0 && mList.get(0).childs != null) {
            return mList.get(0).childs;
        }
        return new ArrayList<>();
    }

    private List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> persons(int groupPosition) {
        List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> childs = getGroup(groupPosition).childs;
        // A department with null children counts as having none.
        return childs != null ? childs : new ArrayList<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean>();
    }

    @Override
    public int getGroupCount() {
        return groups().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return persons(groupPosition).size();
    }

    @Override
    public GetOrgTreelodel.ResultBean.ChildsBeanX getGroup(int groupPosition) {
        return groups().get(groupPosition);
    }

    @Override
    public GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean getChild(int groupPosition, int childPosition) {
        return persons(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_person_group, parent, false);
        }
        final GetOrgTreelodel.ResultBean.ChildsBeanX group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_add_person_group)).setText(group.name);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_add_person_group);
        // The checkbox is set from the model before the listener is attached; setChecked does not
        // fire an OnClickListener, so binding a recycled view never writes back into the model.
        cb.setChecked(group.isCheck());
        // A new listener is attached on every bind because convertView may be recycled from
        // another department, and the listener must capture this one.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = ((CheckBox) v).isChecked();
                group.setCheck(check);
                // Checking or unchecking a department copies that state to each of its people;
                // notifyDataSetChanged then redraws the child rows to match.
                for (GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean person : persons(groupPosition)) {
                    person.setCheck(check);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_person_child, parent, false);
        }
        final GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean person = getChild(groupPosition, childPosition);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_add_person_child);
        cb.setText(person.name);
        cb.setChecked(person.isCheck());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                person.setCheck(((CheckBox) v).isChecked());
                // 部门的勾选跟随其人员是否全部勾选
                boolean all = true;
                // The department stays checked only if every person is: with three people and two
                // checked, all ends false; checking the third makes it true.
                for (GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean p : persons(groupPosition)) {
                    all = all && p.isCheck();
                }
                getGroup(groupPosition).setCheck(all);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 已勾选的人员
     */
    public List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> getPersonList() {
        List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> list = new ArrayList<>();
        // Walks departments and people in list order, skipping departments with null children;
        // with nothing checked the result is an empty list.
        for (GetOrgTreelodel.ResultBean.ChildsBeanX group : groups()) {
            if (group.childs != null) {
                for (GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean person : group.childs) {
                    if (person.isCheck()) {
                        list.add(person);
                    }
                }
            }
        }
        return list;
    }
}
