/*
 * Parses an RSS document into an RssFeed using a SAX parser driven by RssHandler. The URL and
 * String overloads both delegate to the InputStream overload and return null when any exception
 * occurs, instead of throwing. The stream overload reads the whole input into a string through
 * StringUtils and turns it back into a stream before parsing.
 */
package com.ixtania.lynx.rss;

import com.ixtania.lynx.models.rss.RssFeed;
import com.ixtania.lynx.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RssReader {
    static public RssFeed read(URL url) throws SAXException, IOException {
        RssFeed result = null;
        try {
            result = read(url.openStream());
        } catch (Exception ex) {}
        return result;
    }

    static public RssFeed read(String inputSource) throws SAXException, IOException {
        RssFeed result = null;
        try {
            // getBytes uses the platform default charset. The InputStreamReader in the stream
            // overload decodes with that same default.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(inputSource.getBytes());
            result = read(inputStream);
        } catch (Exception ex) { }
        return result;
    }

    /**
     * Unlike the other overloads, SAX and IO errors from parsing reach the caller here.
     */
    static public RssFeed read(InputStream inputSource) throws SAXException, IOException {
        SAXParser parser;
        try {
            String xmlFormed = StringUtils.parseISToString(inputSource);
            InputStream is = StringUtils.parseStringToIS(xmlFormed);

            SAXParserFactory spf = SAXParserFactory.newInstance();
            // external entities are not needed for feeds and must not be resolved
            try {
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // parser does not support these features
            }
            parser = spf.newSAXParser();
            RssHandler handler = new RssHandler();
            Reader reader = new InputStreamReader(is);
            InputSource source = new InputSource();
            source.setCharacterStream(reader);
            parser.parse(source, handler);
            // The result is whatever the handler built while parsing.
            return handler.getResult();
        } catch (ParserConfigurationException ex) {
            // Parser configuration failures are rethrown as a SAXException with no message or
            // cause.
            throw new SAXException();
        }
    }
}
