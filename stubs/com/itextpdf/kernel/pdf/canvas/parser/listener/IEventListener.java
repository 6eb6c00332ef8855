// Stand-in for iText 7's IEventListener, which PdfCanvasProcessor calls.
package com.itextpdf.kernel.pdf.canvas.parser.listener;

import com.itextpdf.kernel.pdf.canvas.parser.EventType;
import com.itextpdf.kernel.pdf.canvas.parser.data.IEventData;

import java.util.Set;

public interface IEventListener {

    void eventOccurred(IEventData data, EventType type);

    /**
     * @return the event types to deliver, or null for all of them
     */
    Set<EventType> getSupportedEvents();
}
