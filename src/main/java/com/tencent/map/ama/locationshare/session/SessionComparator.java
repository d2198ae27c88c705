/*
 * Orders sessions ascending by getDisplayStatus for SessionManager.sortSessions.
 */
package com.tencent.map.ama.locationshare.session;

import java.util.Comparator;

class SessionComparator implements Comparator {
    final SessionManager manager;

    SessionComparator(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSessions((LocationSession) o1, (LocationSession) o2);
    }

    public int compareSessions(LocationSession s1, LocationSession s2) {
        // Subtraction gives the sign: display statuses 1 and 3 yield -2, so the first sorts ahead.
        return s1.getDisplayStatus() - s2.getDisplayStatus();
    }
}
