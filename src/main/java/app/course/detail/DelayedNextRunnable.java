package app.course.detail;

/** After an option was picked: records it and moves to the next question (the last one stays). */
public class DelayedNextRunnable implements Runnable {
    private final QuizFragment fragment;
    private final int option;

    public DelayedNextRunnable(QuizFragment fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void run() {
        fragment.quizViewModel.setResponse(fragment.currentQuestion.getId(), String.valueOf(option));
        int next = Math.min(fragment.currentIndex + 1, fragment.questions.size() - 1);
        fragment.setSelectedOption(fragment.questions.get(next), next);
    }
}
