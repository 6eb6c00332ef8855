// Stand-in for pdfSweep's RegexBasedCleanupStrategy: the pattern that PdfAutoSweep looks for.
package com.itextpdf.pdfcleanup.autosweep;

import java.util.regex.Pattern;

public class RegexBasedCleanupStrategy {
    final Pattern pattern;

    public RegexBasedCleanupStrategy(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
