/*
 * Stand-in for the RongCloud IMLib class io.rong.imlib.model.Conversation (no registry serves the
 * IM SDK): a conversation with a target (user, group, ...) of a conversation type.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        PUBLIC_SERVICE("public_service"),
        APP_PUBLIC_SERVICE("app_public_service"),
        SYSTEM("system");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        /** The name conversation list URIs use for the type. */
        public String getName() {
            return mName;
        }
    }

    private final ConversationType mConversationType;
    private final String mTargetId;
    private String mConversationTitle;
    private int mUnreadMessageCount;
    private long mSentTime;

    private Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        mConversationType = conversationType;
        mTargetId = targetId;
        mConversationTitle = conversationTitle;
    }

    public static Conversation obtain(ConversationType conversationType, String targetId, String conversationTitle) {
        return new Conversation(conversationType, targetId, conversationTitle);
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getConversationTitle() {
        return mConversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        mConversationTitle = conversationTitle;
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        mUnreadMessageCount = unreadMessageCount;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }
}
