package com.ixvora.xzy.contract;

import com.ixvora.xzy.mvp.view.BaseDataView;

/**
 * A publishing screen: receives the upload's start, finish, success and failure through
 * BaseDataView's onPublish* callbacks.
 */
public interface IPublishView extends BaseDataView {
}
