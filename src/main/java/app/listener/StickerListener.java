package app.listener;

import app.model.Sticker;

/**
 * Told which sticker was tapped.
 */
public interface StickerListener {
    void onStickerClick(Sticker sticker);
}
