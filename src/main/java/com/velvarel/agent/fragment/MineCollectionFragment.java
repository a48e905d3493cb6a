/*
 * Reuses the collection list screen for the signed-in user by answering beLookUserId with the
 * session's own user id.
 */
package com.velvarel.agent.fragment;

import com.velvarel.agent.common.UserSession;

/**
 * 我的收藏: the signed-in user's own collections, shown as OtherPersionCollectionFragment shows
 * another user's.
 */
public class MineCollectionFragment extends OtherPersionCollectionFragment {

    @Override
    protected Object beLookUserId() {
        return UserSession.getUserId();
    }
}
