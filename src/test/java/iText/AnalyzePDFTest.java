/*
 * Checks AnalyzePDF against small PDFs that the pdf helper builds with PDFBox, one line of
 * Helvetica text per page. The first test expects main to walk a folder and its subfolders and
 * skip files that are not PDFs. It then expects analysisResult.txt in the working directory to
 * hold one line per PDF with hits, a dashed separator, the page totals and a TIME line. The second
 * test calls analyze on one file and checks only how much the static counters allPages and
 * allEmsoPages grew, because they keep whatever earlier calls in the same JVM added.
 */
package iText;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalyzePDFTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a PDF with one page for each text */
    private static File pdf(File file, String... pages) throws Exception {
        try (PDDocument document = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                    content.newLineAtOffset(50, 700);
                    content.showText(text);
                    content.endText();
                }
            }
            document.save(file);
        }
        return file;
    }

    @Test
    public void mainWritesTheHitsOfEveryPdfInTheTree() throws Exception {
        File root = folder.newFolder("docs");
        File withHits = pdf(new File(root, "a.pdf"), "EMSO 0101990500006", "none", "0202985505123");
        pdf(new File(root, "b.pdf"), "no number here");
        Files.writeString(new File(root, "notes.txt").toPath(), "0101990500006");
        File sub = folder.newFolder("docs", "sub");
        File inSub = pdf(new File(sub, "c.pdf"), "1505978500123");

        AnalyzePDF.main(new String[] {root.getPath()});

        List<String> lines = Files.readAllLines(Path.of("analysisResult.txt"));
        // The first two lines are compared as a set because the walk order is not fixed; b.pdf has
        // no 13-digit number and gets no line, while a.pdf holds two such numbers and c.pdf one.
        assertEquals(Set.of(withHits.getPath() + ": 2, 0.00", inSub.getPath() + ": 1, 0.00"),
                Set.copyOf(lines.subList(0, 2)));
        // The 5 pages are a.pdf's 3, b.pdf's 1 and c.pdf's 1, with the text file adding none; the
        // 3 EMSO pages are a.pdf's first and third pages and c.pdf's only page.
        assertEquals(List.of("------------------------------", "All pages: 5", "EMSO pages: 3"), lines.subList(2, 5));
        assertTrue(lines.get(5).startsWith("TIME: "));
        assertEquals(6, lines.size());
    }

    @Test
    public void analyzeCountsAPageOnceAndNoTwelveDigitRun() throws Exception {
        File file = pdf(folder.newFile("p.pdf"), "0101990500006 and 0202985505123", "010199050000");
        int pages = AnalyzePDF.allPages;
        int emsoPages = AnalyzePDF.allEmsoPages;

        AnalyzePDF.analyze(file.getPath());

        // Two pages but only one EMSO page: the first page holds two 13-digit numbers yet counts
        // once, and the second page's run of 12 digits does not count.
        assertEquals(pages + 2, AnalyzePDF.allPages);
        assertEquals(emsoPages + 1, AnalyzePDF.allEmsoPages);
    }
}
