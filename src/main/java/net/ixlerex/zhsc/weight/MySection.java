/*
 * Entry for a sectioned adapter: the String constructor marks a header by passing true, the other
 * wraps one ServiceListBean item.
 */
package net.ixlerex.zhsc.weight;

import com.chad.library.adapter.base.entity.SectionEntity;

import net.ixlerex.zhsc.response.MainNewHomeResponse;

public  class MySection extends SectionEntity<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> {
    public MySection(String header) {
        super(true, header);
    }

    public MySection(MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean s) {
        super(s);
    }
}
