package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.ViewModel;

/**
 * Placeholder: only the type that aiui_trans_lang_selector's binding holds. The chat helper's
 * TranslationViewModel replaces it.
 */
public class TranslationViewModel extends ViewModel {
}
