/*
 * Builds an RssFeed while a SAX parser walks the XML: startElement opens an item and picks its
 * image, characters gathers text, and endElement stores that text on the open item or, outside
 * items, as the channel title. Only one RssItem is open at a time, and it is appended to the feed
 * only when its item end tag arrives. The text buffer is cleared at every start and end tag, so an
 * element's value is only the text after its last child. Read getResult once parsing has finished.
 */
package com.ixtania.lynx.rss;

import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.models.rss.RssItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SAX handler for an RSS 2.0 feed: the channel title and, per item, title, link, description,
 * content:encoded, pubDate, dc:creator, the first category and an image from enclosure,
 * media:content or media:thumbnail.
 */
public class RssHandler extends DefaultHandler {

    /**
     * Tried in order, and the first that parses wins; the third covers times without seconds.
     */
    private static final String[] DATE_FORMATS = {
            "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z"};

    private RssFeed rssFeed = new RssFeed();
    private RssItem rssItem;
    private StringBuilder text = new StringBuilder();
    // Depth below <channel> of the current element, so channel/image/title is not the feed title.
    private int channelDepth;

    public RssFeed getResult() {
        return rssFeed;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = name(localName, qName);
        text.setLength(0);
        channelDepth++;

        if ("item".equals(name)) {
            rssItem = new RssItem();
        } else if ("channel".equals(name)) {
            // Reset rather than counted, so elements above channel, such as rss, do not count: a
            // direct child of channel starts at depth 1 and its end tag brings the depth back to
            // 0.
            channelDepth = 0;
        } else if (rssItem != null && rssItem.getImage() == null) {
            String url = attributes.getValue("url");
            if (url != null && ("enclosure".equals(name) || "media:content".equals(name))) {
                String type = attributes.getValue("type");
                String medium = attributes.getValue("medium");
                // A tag counts as an image when it has neither type nor medium, when its type
                // starts with "image" or when medium is "image"; e.g. type="audio/mpeg" is skipped
                // and a later tag can still set the image.
                if ((type == null && medium == null) || (type != null && type.startsWith("image"))
                        || "image".equals(medium))
                    rssItem.setImage(url);
            } else if (url != null && "media:thumbnail".equals(name)) {
                // A thumbnail is taken whatever its type or medium.
                rssItem.setImage(url);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = name(localName, qName);
        String value = text.toString().trim();
        channelDepth--;

        // While an item is open every name goes to the item, so an item's title never becomes the
        // feed title.
        if (rssItem != null) {
            if ("item".equals(name)) {
                rssFeed.getRssItems().add(rssItem);
                rssItem = null;
            } else if ("title".equals(name)) {
                rssItem.setTitle(value);
            } else if ("link".equals(name)) {
                rssItem.setLink(value);
            } else if ("description".equals(name)) {
                rssItem.setDescription(value);
            } else if ("content:encoded".equals(name)) {
                rssItem.setContent(value);
            } else if ("pubDate".equals(name)) {
                rssItem.setPubDate(parseDate(value));
            } else if ("dc:creator".equals(name)) {
                rssItem.setCreator(value);
            } else if ("category".equals(name) && rssItem.getCategory() == null) {
                rssItem.setCategory(value);
            }
        } else if ("title".equals(name) && channelDepth == 0) {
            rssFeed.setTitle(value);
        }
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    /**
     * The prefixed name, whether or not the parser is namespace aware.
     */
    private static String name(String localName, String qName) {
        // Prefers qName, which carries a prefix such as "dc:"; localName is used only when qName
        // is null or empty.
        return (qName != null && qName.length() > 0) ? qName : localName;
    }

    /**
     * RFC 822 date as used by pubDate, or null when it cannot be read.
     */
    private static Date parseDate(String value) {
        for (String format : DATE_FORMATS) {
            try {
                // Locale.US lets English day and month names parse whatever the device locale; a
                // format that does not fit throws ParseException and the next one is tried.
                return new SimpleDateFormat(format, Locale.US).parse(value);
            } catch (ParseException e) {
                // try the next format
            }
        }
        // No format fit, so the item's pubDate is set to null.
        return null;
    }
}
