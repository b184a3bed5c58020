/*
 * Stand-in for the OPPO mobile ad SDK: a native ad serves one item whose texts name its position
 * id, a video (creative type 13) when the id is in the system property mobad.video, and its image
 * and logo at the URL in mobad.img when that is set.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

/**
 * In this stub every load that fills gives a list of exactly one item, and a bound item never
 * calls onShow or onError on its interact listener, so only clicks reach it; the OPPO SDK reports
 * an item that was seen through onShow.
 */
public class NativeAdvanceAd {
    public static final int CREATIVE_IMAGE = 3;
    public static final int CREATIVE_VIDEO = 13;
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.load(posId,
                () -> listener.onAdSuccess(Collections.singletonList(new Data(posId))),
                listener::onAdFailed);
    }

    private static class Data implements INativeAdvanceData {
        private final String posId;
        private final INativeAdFile image;
        private INativeAdvanceInteractListener interactListener;

        Data(String posId) {
            this.posId = posId;
            String url = System.getProperty("mobad.img");
            image = url == null ? null : () -> url;
        }

        @Override
        public String getTitle() {
            return "Ad " + posId;
        }

        @Override
        public String getDesc() {
            return "About ad " + posId;
        }

        @Override
        public String getClickBnText() {
            return "Open " + posId;
        }

        @Override
        public int getCreativeType() {
            return MobAdManager.listed("mobad.video", posId) ? CREATIVE_VIDEO : CREATIVE_IMAGE;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return image == null ? Collections.emptyList() : Collections.singletonList(image);
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        @Override
        public INativeAdFile getLogoFile() {
            return image;
        }

        @Override
        public INativeAdvanceInteractListener getInteractListener() {
            return interactListener;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (interactListener != null) interactListener.onClick();
                });
            }
        }

        @Override
        public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
            // The stand-in has no video to play in the view.
        }

        @Override
        public void release() {
            interactListener = null;
        }
    }
}
