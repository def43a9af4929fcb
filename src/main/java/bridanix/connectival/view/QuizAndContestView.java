package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.QuizAndContest;

/**
 * The list callback also carries four title strings passed with the list.
 */
public interface QuizAndContestView {
    void onError(String title);

    void onLoadList(ArrayList<QuizAndContest> quizAndContestArrayList, String titleSuccess, String titleContest, String titleContestOnList, String titleNoQuizContest);
}
