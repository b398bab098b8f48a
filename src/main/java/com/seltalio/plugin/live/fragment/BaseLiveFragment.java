/*
 * Base fragment that builds vlayout layout helpers for subclasses. Each builder returns a new
 * helper with a 1px bottom margin. The grid and linear builders without the X suffix also add left
 * and right margins of 15 passed through ParsangUtil.dip2px with the host activity. Because those
 * builders call getActivity(), they should only be called while the fragment is attached. The
 * fields are shared state for subclasses that assemble a DelegateAdapter page from several
 * single-purpose adapters.
 */
package com.seltalio.plugin.live.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.seltalio.plugin.afinal.fragment.BaseFragment;
import com.seltalio.plugin.live.util.ParsangUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseLiveFragment extends BaseFragment {
    /**
     * None of the layout fields is assigned here; subclasses create the managers and the
     * DelegateAdapter. Only the adapters list starts non-null, and it is empty.
     */
    protected LinearLayoutManager linearLayoutManager;
    protected VirtualLayoutManager layoutManager;
    protected List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    protected DelegateAdapter delegateAdapter;

    //网格布局，左右留边
    protected GridLayoutHelper initGridviewHelper(int column) {
        GridLayoutHelper helper = new GridLayoutHelper(column);
        helper.setAutoExpand(false);
        helper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        helper.setMarginBottom(1);
        helper.setMarginLeft(ParsangUtil.dip2px(getActivity(), 15));
        helper.setMarginRight(ParsangUtil.dip2px(getActivity(), 15));
        return helper;
    }

    /**
     * Same grid as initGridviewHelper but without side margins, so items reach the container
     * edges.
     */
    protected GridLayoutHelper initGridviewHelperX(int columns) {
        GridLayoutHelper helper = new GridLayoutHelper(columns);
        helper.setAutoExpand(false);
        helper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        helper.setMarginBottom(1);
        return helper;
    }

    //普通的线性布局
    protected LinearLayoutHelper initLinearLayout() {
        LinearLayoutHelper ll = new LinearLayoutHelper();
        // Adds a 2px divider between rows on top of the 1px bottom margin.
        ll.setDividerHeight(2);
        ll.setMarginBottom(1);
        ll.setMarginLeft(ParsangUtil.dip2px(getActivity(), 15));
        ll.setMarginRight(ParsangUtil.dip2px(getActivity(), 15));

        return ll;
    }

    protected LinearLayoutHelper initLinearLayoutX() {
        LinearLayoutHelper ll = new LinearLayoutHelper();

        ll.setMarginBottom(1);
        return ll;
    }

    protected StickyLayoutHelper stickyLayoutHelper() {
        StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
        // Sticks the section to the start (top) of the viewport while scrolling.
        layoutHelper.setStickyStart(true);
        layoutHelper.setMarginBottom(1);
        return layoutHelper;
    }

}
