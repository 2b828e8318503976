package view;

/** A screen told how loading a recording goes. */
public interface StreamingView {
    void onProgressChanged(String recordId, int progress);

    void onMessage(String message);

    void onLoadingChanged(boolean loading);
}
