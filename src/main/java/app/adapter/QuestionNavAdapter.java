/*
 * Shows one cell per quiz question, numbered from 1, with a background that marks the question's
 * state. A question counts as answered when any response's qid equals its id. current is final, so
 * the highlighted cell changes only when a new adapter is built.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.QuizQuestionResponseModel;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.List;

import app.quiz.QuizListener;

/** The quiz's navigation strip: one numbered cell a question (the current one and the answered ones marked); a tap shows it. */
public class QuestionNavAdapter extends RecyclerView.Adapter<QuestionNavAdapter.Holder> {
    private final FragmentActivity activity;
    private final QuizListener listener;
    private final List<QuizQuestionsModel> questions;
    private final List<QuizQuestionResponseModel> responses;
    private final QuizQuestionsModel current;

    public QuestionNavAdapter(FragmentActivity activity, QuizListener listener, List<QuizQuestionsModel> questions,
                              List<QuizQuestionResponseModel> responses, QuizQuestionsModel current) {
        this.activity = activity;
        this.listener = listener;
        this.questions = questions;
        this.responses = responses;
        this.current = current;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.question_nav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuizQuestionsModel question = questions.get(position);
        boolean answered = false;
        // Checks every response for every cell without stopping early; a null qid throws
        // NullPointerException.
        for (QuizQuestionResponseModel response : responses) answered |= response.getQid().equals(question.getId());
        // position + 1 makes the numbering one-based; for example, the first question shows "1".
        holder.number.setText(String.valueOf(position + 1));
        // The current question wins first, compared by identity (==), not equals. Answered comes
        // next, and the default selector is used otherwise. So the current question shows
        // selected_button even if it has been answered.
        holder.number.setBackgroundResource(question == current ? R.drawable.selected_button
                : answered ? R.drawable.answered_button : R.drawable.options_button_selector);
        // Passes the question and its zero-based position to setSelectedOption.
        holder.number.setOnClickListener(v -> listener.setSelectedOption(question, position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number;

        Holder(View itemView) {
            super(itemView);
            // The root of question_nav_item must itself be a TextView, or this cast throws.
            number = (TextView) itemView;
        }
    }
}
