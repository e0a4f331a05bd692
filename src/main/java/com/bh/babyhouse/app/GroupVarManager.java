package com.bh.babyhouse.app;

/**
 * 众筹页面之间共享的标志
 */
public class GroupVarManager {

    private static GroupVarManager instance;

    // 参与众筹成功后置 1，众筹列表 onResume 读取后置 0
    public int isJoinCrowdFundingSucceed = 0;
    // 发布众筹审核提交成功后置 1，列表 onResume 读取后置 0
    public int isPostAuditSucceed = 0;
    // 微信支付订金时的众筹 id
    public int mCrowdFundingId = 0;

    public static GroupVarManager getInstance() {
        if (instance == null) {
            instance = new GroupVarManager();
        }
        return instance;
    }
}
