/*
 * Checks that DocumentReader parses the same menu document from a path, a file, a byte stream, a
 * character reader and a SAX input source. It also checks that each failure comes back as an
 * IllegalArgumentException with the file or parser error kept as its cause. Every successful read
 * is checked by assertMenu, so all input kinds must yield the same tree, including the entity
 * defined in the inline DTD.
 */
package net.pellenor.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

class DocumentReaderTest {

    /**
     * The internal DTD declares the entity house, so the attribute reads as Maison only if the
     * DOCTYPE is processed; the text mixes the predefined &amp; with non-ASCII letters to test
     * decoding.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<!DOCTYPE menu [<!ENTITY house \"Maison\">]>"
            + "<menu house=\"&house;\"><dish price=\"12\">Crêpe &amp; café</dish></menu>";

    private final DocumentReader reader = new DocumentReader();

    private static void assertMenu(final Document document) {
        Element menu = document.getDocumentElement();
        assertEquals("menu", menu.getTagName());
        assertEquals("Maison", menu.getAttribute("house"));
        Element dish = (Element) menu.getElementsByTagName("dish").item(0);
        assertEquals("12", dish.getAttribute("price"));
        assertEquals("Crêpe & café", dish.getTextContent());
    }

    @Test
    void readsFileAsPathAndFile(@TempDir final Path dir) throws IOException {
        // Written as UTF-8 to match the encoding the prolog declares, so readers working from
        // bytes decode ê and é correctly.
        Path file = Files.writeString(dir.resolve("menu.xml"), XML, StandardCharsets.UTF_8);
        assertMenu(reader.readDocument(file));
        assertMenu(reader.readDocument(file.toFile()));
    }

    @Test
    void readsInputStreamReaderAndInputSource() {
        assertMenu(reader.readDocument(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8))));
        assertMenu(reader.readDocument(new StringReader(XML)));
        assertMenu(reader.readDocument(new InputSource(new StringReader(XML))));
    }

    @Test
    void missingFileFailsNamingIt(@TempDir final Path dir) {
        Path missing = dir.resolve("missing.xml");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> reader.readDocument(missing));
        // The message must embed the path exactly as Path.toString renders it, and the cause must
        // be the original FileNotFoundException.
        assertEquals("Failed to parse file '" + missing + "'", e.getMessage());
        assertInstanceOf(FileNotFoundException.class, e.getCause());
    }

    @Test
    void malformedXmlFailsKeepingCause() {
        // An unclosed root element is enough to make parsing fail; a plain reader is reported with
        // the inputSource wording, so only that prefix is compared.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> reader.readDocument(new StringReader("<menu>")));
        assertTrue(e.getMessage().startsWith("Failed to parse inputSource "), e.getMessage());
        assertInstanceOf(SAXParseException.class, e.getCause());
    }
}
