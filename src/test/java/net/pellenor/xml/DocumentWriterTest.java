/*
 * Round-trips a small menu document through DocumentWriter and DocumentReader for each output
 * target: path, file, byte stream and character writer. Besides the content, it checks how the
 * target is handled: a byte stream is closed after writing, while a writer is only flushed and
 * left open for the caller. Each test instance parses the shared document once from a string, and
 * assertMenu checks what is read back.
 */
package net.pellenor.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class DocumentWriterTest {

    private final DocumentReader reader = new DocumentReader();
    private final DocumentWriter writer = new DocumentWriter();
    private final Document document = reader.readDocument(new StringReader("<menu house=\"Maison\"><dish>café</dish></menu>"));

    private static void assertMenu(final Document written) {
        Element menu = written.getDocumentElement();
        assertEquals("Maison", menu.getAttribute("house"));
        assertEquals("café", menu.getElementsByTagName("dish").item(0).getTextContent());
    }

    @Test
    void writesToPathAndFileTruncatingOlderOne(@TempDir final Path dir) throws IOException {
        // The existing file is far longer than the new output, so if writing did not truncate it,
        // leftover bytes after the root element would make the read-back fail.
        Path path = Files.writeString(dir.resolve("menu.xml"), "<old>" + "x".repeat(500) + "</old>");
        writer.writeDocument(document, path);
        assertMenu(reader.readDocument(path));
        Path file = dir.resolve("menu2.xml");
        writer.writeDocument(document, file.toFile());
        assertMenu(reader.readDocument(file));
    }

    @Test
    void writesUtf8ToStreamClosingItAndToWriterLeavingItOpen() {
        boolean[] closed = {false};
        // Overriding close only records the call, and the buffer stays readable because
        // ByteArrayOutputStream's close has no effect anyway.
        ByteArrayOutputStream stream = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        writer.writeDocument(document, stream);
        assertTrue(closed[0]);
        // Decoded as ISO-8859-1, each byte becomes one char, so an é written as UTF-8 shows up as
        // its two bytes C3 A9; this shows the stream output is UTF-8.
        assertTrue(stream.toString(StandardCharsets.ISO_8859_1).contains("caf\u00c3\u00a9"));
        assertMenu(reader.readDocument(new StringReader(stream.toString(StandardCharsets.UTF_8))));

        boolean[] flushed = {false};
        boolean[] writerClosed = {false};
        // flush and close are overridden only to record the calls; the text still collects in the
        // StringWriter's buffer.
        StringWriter out = new StringWriter() {
            @Override
            public void flush() {
                flushed[0] = true;
            }

            @Override
            public void close() {
                writerClosed[0] = true;
            }
        };
        writer.writeDocument(document, out);
        assertTrue(flushed[0]);
        assertFalse(writerClosed[0]);
        assertMenu(reader.readDocument(new StringReader(out.toString())));
    }

    @Test
    void missingParentFolderFailsNamingFile(@TempDir final Path dir) {
        // The folder named none is never created, so opening the file fails, and the expected
        // cause is the NIO NoSuchFileException for that case.
        Path path = dir.resolve("none").resolve("menu.xml");
        RuntimeException e = assertThrows(RuntimeException.class, () -> writer.writeDocument(document, path));
        assertEquals("Failed to export document to file '" + path + "'", e.getMessage());
        assertInstanceOf(NoSuchFileException.class, e.getCause());
    }
}
