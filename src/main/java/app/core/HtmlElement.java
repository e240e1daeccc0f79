package app.core;

// NETSKEL
public class HtmlElement {
}
