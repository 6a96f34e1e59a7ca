// The institution's calendar list, which the native chat's channel list starts from (issue 14's branch alone).
// Registered after the other routes files (its name sorts last), so that courses.js (issue 11), which serves the
// same path from its own calendars, answers it once both are in: this file can then go.
//   GET /api/v1/institution_calendar/calendars   [auth] the calendars of the institute's users (from each user's institutionCalendar)
'use strict';

module.exports = (h) => {
  h.route('GET', h.API + '/v1/institution_calendar/calendars', h.authed((req, ctx) => {
    const inst = ctx.auth.user.institute;
    const ids = [...new Set(h.state.users.filter((u) => u.institute === inst && u.institutionCalendar).map((u) => u.institutionCalendar))];
    return h.ok('Institution calendars', ids.map((id) => ({ _id: id, calendar_name: id, isActive: true, end_date: h.iso(Date.now() + 180 * h.DAY) })));
  }));
};
