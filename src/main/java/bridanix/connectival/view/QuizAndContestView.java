package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.QuizAndContest;

/**
 * The list callback also carries the album title, image counts and album description (all ""
 * from ContestGalleryPresenter).
 */
public interface QuizAndContestView {
    void onError(String title);

    void onLoadList(ArrayList<QuizAndContest> quizAndContestArrayList, String albumTitle, String totalImages, String totalProcessedImages, String albumDescription);
}
