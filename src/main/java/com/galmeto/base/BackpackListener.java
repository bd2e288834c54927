/*
 * Callback contract of seven methods; showDanmu receives an int and a string, and showGiftAnim
 * receives a GiftAnimationModel.
 */
package com.galmeto.base;

import com.galmeto.base.bean.GiftAnimationModel;

public interface BackpackListener {
    void loadupToAnim();
    void showCountdown();
    void fortifieFree();
    void showTransfer();
    void goldFree();
    void showDanmu(int anInt, String s);
    void showGiftAnim(GiftAnimationModel giftAnimationModel);

}
