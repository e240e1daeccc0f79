package app.core;

/** One episode of the audio book player's playlist: its name and its page address (also its key when saved). */
public class ChoiceItem {
    public String title;
    public String url;
}
