/*
 * Lists stored push messages in a list with no pull-to-refresh. initialize loads every row once
 * through DBService.queryAll into listData. The inner adapter reads that field directly, so
 * assigning a new list and calling notifyDataSetChanged is enough to show it. Each row shows a
 * formatted time and the message text, and an empty store shows a toast instead.
 */
package com.aldera.platform.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.entity.MsgEntry;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.component.MasterListView;
import com.aldera.platform.widget.component.MyListView;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

@ActivityFeature(layout = R.layout.msgacty)
public class MsgActivity extends MBaseActivity {

    private mAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so the adapter, attached before the query runs, reports no rows.
     */
    private List<MsgEntry> listData = new ArrayList<MsgEntry>();

    @ViewInject(R.id.credit_listview)
    private MyListView mListView;

    @OnClick(R.id.left_btn)
    public void leftBt(View v) {
        animFinish();
    }

    @Override
    public void initialize() {
        ActivityManager.getInstance().add(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onKeydown() {
    }

    public void initData() {
        // 初始化
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setOnRefreshListener(new MasterListView.OnRefreshListener() {
            @Override
            public void onRefresh(int id) {
            }

            @Override
            public void onLoadMore(int id) {
            }
        }, 0);

        inflater = LayoutInflater.from(this);
        adapter = new mAdapter();
        mListView.setAdapter(adapter);
        // 数据更新到UI
        listData = DBService.getInstance(MsgActivity.this).queryAll();
        // An empty result, including one from a failed database open, leaves the list empty and
        // shows the no-messages toast.
        if (null != listData && listData.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            T.s(MsgActivity.this, "暂无新消息");
        }
    }

    class mAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return null == listData ? 1 : listData.size();
        }

        @Override
        public MsgEntry getItem(int arg0) {
            return listData.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are inflated only for a new row; recycled rows reuse the TextViews stored in
            // the tag and skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_msg,
                        null);

                holder.ipd_time = (TextView) convertView
                        .findViewById(R.id.msg_time);
                holder.ipd_content = (TextView) convertView
                        .findViewById(R.id.msg_content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows map one-to-one to listData positions, in the order queryAll returned them.
            MsgEntry en = listData.get(position);

            // 设置内容
            try {
                String time = en.getTime();
                // time is parsed as a long. A null or non-numeric value clears the time text, so a
                // recycled row does not keep its previous time.
                String st = CommUtil.longToStrng(Long.parseLong(time));
                holder.ipd_time.setText(st);
            } catch (Exception e) {
                holder.ipd_time.setText("");

            }
            // Set outside the try, so the content is refreshed even when the time fails to parse.
            holder.ipd_content.setText(en.getMsg());

            return convertView;
        }

    }

    /**
     * Holds the two TextViews of one row, attached to the row view as its tag.
     */
    class ViewHolder {
        TextView ipd_time;
        TextView ipd_content;
    }

}
