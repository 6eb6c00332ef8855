/*
 * Walks a directory tree twice: the first pass only counts files, and the second opens each one as
 * a PDF and searches every page's text for digit runs that match a regex, counting the pages with
 * at least one match. The counts live in shared static fields. analyzeFiles learns how many pages
 * of one file matched by comparing allEmsoPages before and after each analyze call. main must open
 * both writers and set startTime before the passes run, because analyze and analyzeFiles write to
 * them. Per-file results and totals go to analysisResult.txt, and page-level failures go to
 * exceptions.txt.
 */
package iText;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.pdfcleanup.PdfCleanUpLocation;
import com.itextpdf.pdfcleanup.autosweep.PdfAutoSweep;
import com.itextpdf.pdfcleanup.autosweep.RegexBasedCleanupStrategy;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

public class AnalyzePDF {

    /**
     * Running totals across all analyzed files; main zeroes them before the analysis pass, and
     * analyze adds to them only after every page of a file has been scanned.
     */
    public static int allPages = 0;
    public static int allEmsoPages = 0;
    /**
     * numberOfAllFiles is filled by the counting pass; currentFileNumber grows by one per file in
     * the analysis pass, and both feed the progress estimate.
     */
    public static int numberOfAllFiles = 0;
    public static int currentFileNumber = 0;
    /**
     * Both writers must be opened by main before analyze or analyzeFiles run, since those methods
     * write to them directly.
     */
    public static PrintWriter exceptionsWriter;
    public static PrintWriter emsoPagesWriter;
    public static long startTime;

	/**
	 * Analyze the file
	 * @param fpath The path of the file to be analyzed
	 */
	public static void analyze(String fpath) throws Exception 
	{
	    PdfDocument pdf;
	    try {
	       // When opening fails, the method returns without touching the totals, so the file adds
	       // nothing and no result line is written for it.
	       pdf = new PdfDocument(new PdfReader(fpath));
        }
        catch (Exception e1) {
	        return; // files that cannot be opened as PDF are skipped
	    }

	    int n = pdf.getNumberOfPages();
	    int emsoPages = 0;

	    try {
	    for (int i=1; i<=n; i++)
	    {
            PdfPage page = pdf.getPage(i);
            // Matches 13 digits: first digit 0-3, third digit 0-1, fifth digit 0, 8 or 9, and
            // tenth digit 0, 1, 5 or 6. A new strategy and sweep are built for each page.
            RegexBasedCleanupStrategy strategy = new RegexBasedCleanupStrategy("[0123]\\d[01]\\d[089]\\d{4}[0156]\\d{3}");
            PdfAutoSweep autoSweep = new PdfAutoSweep(strategy);
            List<PdfCleanUpLocation> locations = null;
            try {
                locations = autoSweep.getPdfCleanUpLocations(page);
            }
            catch (Exception exc)
            {
                exceptionsWriter.println("getPdfCleanUpLocations exception: " + fpath + ", page: " + i);
                try {
                    // Fallback pattern with the last group cut to two digits (12 in all); if this
                    // also throws, locations stays null and the page is not counted.
                    RegexBasedCleanupStrategy strategy2 = new RegexBasedCleanupStrategy("[0123]\\d[01]\\d[089]\\d{4}[0156]\\d{2}");
                    PdfAutoSweep autoSweep2 = new PdfAutoSweep(strategy2);
                    locations = autoSweep2.getPdfCleanUpLocations(page);
                } catch (Exception exc2) {
                    exceptionsWriter.println("getPdfCleanUpLocations exception 2 ERROR, page: " + i);
                }
            }
            // A page counts once however many matches it holds; for example, a 3-page file with
            // matches on pages 1 and 3 gives emsoPages = 2.
            if (locations != null && locations.size() > 0){
                emsoPages += 1;
            }
        }
	    } finally {
		// Closing in finally releases the document even when a page throws; the exception then
		// propagates and the totals below are skipped for that file.
		pdf.close();
	    }
		allEmsoPages += emsoPages;
		allPages += n;
	}

    /**
     * Walks the directory tree and counts or analyzes every file in it
     *
     * @param path      The directory to walk
     * @param counting  If true then the method only counts the files, skipping writting on the output file and analyzing
     */
	public static void analyzeFiles(File path, boolean counting)
	{
		// listFiles yields null when the path is not a readable directory, so nothing is walked.
		File[] filesList = path.listFiles();

		if (filesList == null)
			return;

		for (File file : filesList) 
		{
			if (file.isFile()) 
            {
                if (!counting) {
                    currentFileNumber++;
                    long currentTime = System.currentTimeMillis();
                    // Example: 20000 ms elapsed after file 4 of 100 gives 5000 ms per file, and 96
                    // files left gives an estimate of 480 seconds.
                    double timeDifference = (currentTime - startTime);
                    double timePerFile = timeDifference / currentFileNumber;
                    double filesLeft = numberOfAllFiles - currentFileNumber;
                    double estimatedTime = timePerFile*filesLeft / 1000; // seconds
                    System.out.println("Analyzing file " + currentFileNumber + "/" + numberOfAllFiles
                            + "; estimated time to finish: " + String.format("%.0f", estimatedTime) + " seconds");

                    // The change in allEmsoPages is this file's matching-page count; a line is
                    // written only when it is non-zero, with the size in MiB to two decimals, e.g.
                    // "a.pdf: 2, 1.50".
                    int emsoPagesBefore = allEmsoPages;
                    String filePath = file.getPath();
					try {
						AnalyzePDF.analyze(filePath);
					} catch (Exception e) {
						// A failure in one file is printed and the walk continues with the next
						// file.
						e.printStackTrace();
					}
                    int emsoPagesAfter = allEmsoPages;
					if (emsoPagesBefore != emsoPagesAfter)
                    {
                        emsoPagesWriter.println(filePath + ": " + (emsoPagesAfter - emsoPagesBefore) + ", " + String.format("%.2f", file.length() / (1024.0 * 1024.0)));
                    }
				}
				else{ // counting == true
                    numberOfAllFiles++;
                }
			} 
			else if (file.isDirectory()) 
			{
				// Both passes recurse into subdirectories, so the counting pass sees the same
				// files as the analysis pass.
				analyzeFiles(file, counting);
			}
		}
	}

    public static void main(String[] args) throws Exception {

        if (args.length == 0) {
            System.out.println("1 argument is required: path to pdf files");
            return;
        }

        try
        {
            // Both files are created in the working directory; if either cannot be opened, the
            // program stops before walking anything.
            exceptionsWriter = new PrintWriter("exceptions.txt", "UTF-8");
            emsoPagesWriter = new PrintWriter("analysisResult.txt", "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        // Set before the counting pass, so both the estimates and the final TIME (in milliseconds)
        // include the counting time.
        startTime = System.currentTimeMillis();

        File path = new File(args[0]);

        System.out.println("Counting files ...");
        AnalyzePDF.numberOfAllFiles = 0;
        analyzeFiles(path, true);
        System.out.println((AnalyzePDF.numberOfAllFiles) + " files found");
        AnalyzePDF.allPages = 0;
        AnalyzePDF.allEmsoPages = 0;

        System.out.println("Analyzing files ...");
        analyzeFiles(path, false);
        System.out.println("Analysis finished!");
        System.out.println("All pages: " + AnalyzePDF.allPages);
        System.out.println("EMSO pages: " + AnalyzePDF.allEmsoPages);
        emsoPagesWriter.println("------------------------------");
        emsoPagesWriter.println("All pages: " + AnalyzePDF.allPages);
        emsoPagesWriter.println("EMSO pages: " + AnalyzePDF.allEmsoPages);
        long timeElapsed = System.currentTimeMillis() - startTime;
        System.out.println("TIME: " + timeElapsed);
        emsoPagesWriter.println("TIME: " + timeElapsed);

        // Closing flushes the buffered result and exception lines to disk.
        emsoPagesWriter.close();
        exceptionsWriter.close();
    }
}
