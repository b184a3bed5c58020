package com.ads.v2

enum class InterAdReason {
    Default, // 未指定行为触发
    DialogAdFail, // 弹框广告失败
}
