package com.sylevo.cp365.beans;

import com.sylevo.cp365.event.ShowHotTabEvent;

/**
 * Posted by the followed-rooms page when the user asks for the hot rooms; the live lists show their
 * hot tab for it (EventBus hands it to the ShowHotTabEvent subscribers).
 */
public class GoHotLiveEvent extends ShowHotTabEvent {
}
