package core.common.event;

/**
 * Event sent when a puzzle challenge is answered correctly, with whether the intro is open.
 */
public class PuzzleChallengeFinishEvent {
    public boolean openIntro;

    public PuzzleChallengeFinishEvent(boolean openIntro) {
        this.openIntro = openIntro;
    }
}
