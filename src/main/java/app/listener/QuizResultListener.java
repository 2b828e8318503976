package app.listener;

import com.tornevo.core.model.PopUpModel;

import java.util.ArrayList;

/** What the quiz result screen hears: the rank loading and the pop-ups. */
public interface QuizResultListener {
    void showPopUp(ArrayList<PopUpModel> popUps);

    void showRankLoading(boolean isShow);
}
