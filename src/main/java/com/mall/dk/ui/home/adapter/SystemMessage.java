package com.mall.dk.ui.home.adapter;

/**
 * One line of the scrolling notice on the home page: who, what, and where a tap leads.
 */
public class SystemMessage {
    private String name;
    private String content;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
