// Courses and sessions: calendars, the student's courses, a course's sessions, a session's schedule, attendance.
//
// Routes ([auth] each; a path's :studentId/:userId must be the signed-in user):
//   GET /api/v1/institution_calendar/calendars                                   the institution's calendars
//   GET /api/v1/elmeno/course_session/userCalendars/:userId/:type                 the calendars that hold the user's courses
//   GET /api/v1/elmeno/course_session/userCourses/:studentId                      ?institutionCalendarId -> the user's courses with counts
//   GET /api/v1/elmeno/course_session/userCourseSessionDetails/:studentId/:courseId  ?institutionCalendarId&level&term -> counts
//   GET /api/v1/elmeno/course_session/userLevelComprehensiveAttendance            ?institutionCalendarId&userId&levelNo&programId&term
//   GET /api/v1/elmeno/course_session/userLevelComprehensiveWarning               same query -> the highest warning of that level
//   GET /api/v1/elmeno/course_session/get-course-session-tab/:studentId/:courseId  the tabs (regular, support, event) with counts
//   GET /api/v1/elmeno/course_session/course/:studentId/:courseId                 ?type -> the course with its sessions of that type
//   GET /api/v1/elmeno/course_session/scheduleDetailsWithSession/:userId          ?sessionId&scheduleId&courseId -> the session with its schedules
//   GET /api/v1/elmeno/schedule-attendance/student-wise-attendance/:id/:student_id  a schedule's attendance rounds after the primary one
//   PUT /api/v1/elmeno/course_session/feedback/:userId/:scheduleId               {rating} the student's rating of a completed session
//   GET /api/v1/program-report-setting                                           ?_program_id -> the program's survey settings and scale
//   GET /api/v1/elmeno/survey/scheduleSessionSurvey/:studentId/:cal/:programId/:courseId/:yearNo/:levelNo/:term  ?sessionIds -> SLOs to rate
//   PUT /api/v1/digiclass/survey/scheduleSessionSurvey                           the self-evaluation of those SLOs
//   GET /api/v1/elmeno/survey/sessionSurvey/:studentId/:cal/:programId/:courseId/:sessionId/:yearNo/:levelNo/:term  one session's SLOs
//   PUT /api/v1/digiclass/survey/sessionSurvey                                   {slos, feedBack} the session's SLO ratings and comment
//   GET /api/v1/elmeno/survey/courses                                            ?userType&userId&institutionCalendarId -> the courses with
//                                                                                their SLOs rated so far (learning outcomes)
// Test hook:
//   POST /__live                                                                 {templateId, minutesAgo?, attendance?}: the staff starts that
//                                                                                session now (with the students' attendance as given);
//                                                                                its students get the session update (socket event <studentId>)
//
// The courses' sessions are the session templates (seed.json's sessionTemplates, one a day) and this file's
// courseSessions, placed on a day daysAgo days before today (pushed into the same templates, so the dashboard and
// the calendar show them on that day) with their students' attendance (state.attendance) and attendance rounds.
'use strict';

module.exports = (h) => {
  const { route, API, ok, fail, authed, who, forbidden, state } = h;
  const my = { calendars: [], courses: [], rounds: new Map(), reasons: new Map(), feedback: new Map(), sloRatings: new Map(), comments: new Map(), slos: {}, programSettings: [] };

  h.onReset((seed) => {
    my.calendars = seed.calendars || [];
    my.courses = seed.courses || [];
    my.rounds = new Map(); // scheduleId -> [{modeBy, minutes, students: {studentId: status}}]
    my.reasons = new Map(); // `${scheduleId}/${studentId}` -> reason given for being late or absent
    my.feedback = new Map(); // `${scheduleId}/${studentId}` -> the student's rating of the session
    my.sloRatings = new Map(); // `${sessionId}/${sloId}/${studentId}` -> the student's self-evaluation
    my.comments = new Map(); // `${sessionId}/${studentId}` -> the student's written feedback
    my.slos = seed.sessionSlos || {}; // session id -> its SLOs
    for (const r of seed.sloRatings || []) my.sloRatings.set(`${r.sessionId}/${r.sloId}/${r.studentId}`, r.rating);
    my.programSettings = seed.programSettings || [];
    for (const { daysAgo, attendance, rounds, ...t } of seed.courseSessions || []) {
      const date = h.wall(Date.now() - daysAgo * h.DAY, 'UTC').date;
      state.sessionTemplates.push({ ...t, dates: [date] });
      const id = `${t._id}-${date}`;
      for (const [studentId, a] of Object.entries(attendance || {})) {
        state.attendance.set(`${id}/${studentId}`, a.status);
        if (a.reasonForLate) my.reasons.set(`${id}/${studentId}`, a.reasonForLate);
      }
      my.rounds.set(id, rounds || []);
    }
  });

  const tzOf = (user) => state.timeZones.get(user.studentId) || 'UTC';
  const myCourses = (user, cal) => my.courses.filter((c) => c.users.includes(user.studentId) && (!cal || c.calendar === cal));

  /** The user's schedules of a course: every day of its templates (today, or [day], for a template that runs every day). */
  function schedulesOf(user, courseId, day) {
    const tz = tzOf(user);
    const today = h.wall(Date.now(), tz).date;
    const out = [];
    for (const t of state.sessionTemplates.filter((x) => x.courseId === courseId && x.users.includes(user.studentId))) {
      for (const date of t.dates || [day || today]) {
        out.push(...h.sessionsFor(user, date, tz).filter((s) => s._id === `${t._id}-${date}`));
      }
    }
    return out.sort((a, b) => Date.parse(a.scheduleStartDateAndTime) - Date.parse(b.scheduleStartDateAndTime)).map((s) => {
      const reason = my.reasons.get(`${s._id}/${user.studentId}`) || null;
      const t = state.sessionTemplates.find((x) => s._id === `${x._id}-${s._id.slice(-10)}`) || {};
      const rating = my.feedback.get(`${s._id}/${user.studentId}`);
      const me = {
        ...s.studentDetails, reasonForLate: reason, primaryTime: s.start_date, time: s.start_date, isRestricted: false,
        join_url: t.joinUrl || null, feedBack: rating ? { rating, comments: null } : null,
      };
      return {
        ...s, students: [me], studentDetails: me, remotePlatform: t.remotePlatform || null,
        sessionDetail: { start_time: s.status === 'pending' ? null : s.start_date, stop_time: s.status === 'completed' ? s.end_date : null, attendanceMode: s.status === 'ongoing' ? 'ongoing' : s.status },
      };
    });
  }

  /** Attendance counts of the user's completed schedules of a course. */
  function countsOf(user, courseId) {
    const all = schedulesOf(user, courseId);
    const done = all.filter((s) => s.status === 'completed');
    const n = (status) => done.filter((s) => s.studentDetails.status === status).length;
    const warning = highestWarning(user, (w) => w.courseId && w.courseId._id === courseId);
    return {
      totalSessions: all.length, completedSessions: done.length, presentCount: n('present'), attendedSessions: n('present'),
      absentCount: n('absent'), leaveCount: n('leave'), permissionCount: n('permission'), ondutyCount: n('on_duty'),
      // sessions attended late (present, with a reason for being late) that count as absent; an absence is not one
      studentLateAbsent: done.filter((s) => s.studentDetails.status === 'present' && my.reasons.has(`${s._id}/${user.studentId}`)).length,
      absentPercentage: done.length ? Math.round((n('absent') * 10000) / done.length) / 100 : 0,
      warningData: warning ? warning.warningName : null, restrictCourseAccess: false,
    };
  }

  function highestWarning(user, filter) {
    const level = (w) => Number(String(w.level || '').replace(/\D/g, '')) || 0;
    return state.warnings.filter((w) => w.studentId === user.studentId && filter(w)).sort((a, b) => level(b) - level(a))[0] || null;
  }

  function courseItem(user, c) {
    return {
      _course_id: c._id, course_name: c.course_name, course_code: c.course_code, course_title: c.course_title, course_type: c.course_type,
      _program_id: c._program_id, program_name: c.program_name, year: c.year, year_no: c.year, level: c.level, level_no: c.level,
      term: c.term, rotation: 'no', rotation_count: 0, _institution_calendar_id: c.calendar, start_date: c.start_date, end_date: c.end_date,
      lateConfig: [], versionedCourseIds: [], sessions: [], ...countsOf(user, c._id),
    };
  }

  /** Schedules grouped by session, as the session list and the session detail take them. */
  function sessionItems(schedules, c) {
    const bySession = new Map();
    for (const s of schedules) {
      if (!bySession.has(s.sessionId)) {
        bySession.set(s.sessionId, {
          _session_id: s.sessionId, delivery_symbol: s.delivery_symbol, delivery_no: Number(s.delivery_no) || 0, session_topic: s.topic,
          session_type: s.sessionType, program_name: s.program_name, year: c ? c.year : s.year_no, level: c ? c.level : s.level_no,
          lateLabel: null, warningData: null, restrictCourseAccess: false, schedules: [],
        });
      }
      bySession.get(s.sessionId).schedules.push(s);
    }
    return [...bySession.values()];
  }

  const TABS = [['Regular', 'regular'], ['Support', 'support_session'], ['Event', 'event']];

  route('GET', API + '/v1/institution_calendar/calendars', authed(() => ok('Institution calendars', my.calendars)));

  route('GET', API + '/v1/elmeno/course_session/userCalendars/:userId/:type', authed((req, ctx) => {
    const user = who(ctx, ctx.params.userId);
    if (!user) return forbidden();
    const held = new Set(myCourses(user).map((c) => c.calendar));
    return ok('User calendars', my.calendars.filter((c) => held.has(c._id)));
  }));

  route('GET', API + '/v1/elmeno/course_session/userCourses/:studentId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const cal = ctx.query.get('institutionCalendarId');
    if (!cal) return fail(400, 'institutionCalendarId is required');
    return ok('User courses', myCourses(user, cal).map((c) => courseItem(user, c)));
  }));

  const courseOf = (user, id) => my.courses.find((c) => c._id === id && c.users.includes(user.studentId));

  route('GET', API + '/v1/elmeno/course_session/userCourseSessionDetails/:studentId/:courseId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const c = courseOf(user, ctx.params.courseId);
    return c ? ok('Course session details', countsOf(user, c._id)) : fail(404, 'Course not found');
  }));

  /** The user's courses of one level of a program in a calendar (the comprehensive figures cover them all). */
  function levelCourses(ctx) {
    const q = (k) => ctx.query.get(k);
    const user = who(ctx, q('userId'));
    if (!user) return null;
    const list = myCourses(user, q('institutionCalendarId')).filter((c) =>
      (!q('levelNo') || c.level === q('levelNo')) && (!q('programId') || c._program_id === q('programId')) && (!q('term') || c.term === q('term')));
    return { user, list };
  }

  route('GET', API + '/v1/elmeno/course_session/userLevelComprehensiveAttendance', authed((req, ctx) => {
    const found = levelCourses(ctx);
    if (!found) return forbidden();
    const sum = { scheduleConductedCount: 0, presentCount: 0, absentCount: 0, actualPresent: 0, actualAbsent: 0, permission: 0, onDuty: 0, leave: 0, lateAbsent: 0, excludePresent: 0 };
    for (const c of found.list) {
      const n = countsOf(found.user, c._id);
      sum.scheduleConductedCount += n.completedSessions;
      sum.presentCount += n.presentCount; sum.actualPresent += n.presentCount;
      sum.absentCount += n.absentCount; sum.actualAbsent += n.absentCount;
      sum.permission += n.permissionCount; sum.onDuty += n.ondutyCount; sum.leave += n.leaveCount; sum.lateAbsent += n.studentLateAbsent;
    }
    const pct = sum.scheduleConductedCount ? (sum.actualPresent * 100) / sum.scheduleConductedCount : 0;
    return ok('Comprehensive attendance', { ...sum, presentPercentage: Math.round(pct * 100) / 100, mark: Math.round(pct / 10) });
  }));

  route('GET', API + '/v1/elmeno/course_session/userLevelComprehensiveWarning', authed((req, ctx) => {
    const found = levelCourses(ctx);
    if (!found) return forbidden();
    const ids = new Set(found.list.map((c) => c._id));
    const w = highestWarning(found.user, (x) => x.courseId && ids.has(x.courseId._id));
    return ok('Comprehensive warning', w
      ? { warningLabel: w.warningName, warningValue: w.percentage, sendAt: w.sendDate, warningColorCode: w.colorCode }
      : { warningLabel: null, warningValue: 0, sendAt: null, warningColorCode: null });
  }));

  route('GET', API + '/v1/elmeno/course_session/get-course-session-tab/:studentId/:courseId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const c = courseOf(user, ctx.params.courseId);
    if (!c) return fail(404, 'Course not found');
    const all = schedulesOf(user, c._id);
    return ok('Session tabs', TABS.map(([name, type]) => ({ name, type, count: all.filter((s) => s.type === type).length })));
  }));

  route('GET', API + '/v1/elmeno/course_session/course/:studentId/:courseId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const c = courseOf(user, ctx.params.courseId);
    if (!c) return fail(404, 'Course not found');
    const type = ctx.query.get('type');
    const schedules = schedulesOf(user, c._id).filter((s) => !type || s.type === type);
    return ok('Course sessions', [{ ...courseItem(user, c), sessions: sessionItems(schedules, c) }]);
  }));

  route('GET', API + '/v1/elmeno/course_session/scheduleDetailsWithSession/:userId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.userId);
    if (!user) return forbidden();
    const q = (k) => ctx.query.get(k) || null;
    // a schedule id names its template and day (`${templateId}-YYYY-MM-DD`): a daily session's schedule of that day, not today's
    const [, templateId, day] = /^(.*?)(?:-(\d{4}-\d{2}-\d{2}))?$/.exec(q('scheduleId') || '');
    const template = state.sessionTemplates.find((t) => t._id === templateId);
    const all = schedulesOf(user, q('courseId') || (template && template.courseId), day);
    // the session's schedules; a schedule id alone names its session
    const sessionId = q('sessionId') || (all.find((s) => s._id === q('scheduleId')) || {}).sessionId;
    const schedules = all.filter((s) => s.sessionId === sessionId);
    if (!schedules.length) return fail(404, 'Session not found');
    return ok('Schedule details', sessionItems(schedules, my.courses.find((c) => c._id === schedules[0]._course_id)));
  }));

  route('GET', API + '/v1/elmeno/schedule-attendance/student-wise-attendance/:id/:student_id', authed((req, ctx) => {
    const user = who(ctx, ctx.params.student_id);
    if (!user) return forbidden();
    const m = /^(.+)-(\d{4}-\d{2}-\d{2})$/.exec(ctx.params.id);
    const t = m && state.sessionTemplates.find((x) => x._id === m[1]);
    const s = t && h.sessionsFor(user, m[2], tzOf(user)).find((x) => x._id === ctx.params.id);
    if (!s) return fail(404, 'Schedule not found');
    if (s.status === 'pending') return ok('No attendance taken yet', []);
    const reason = my.reasons.get(`${s._id}/${user.studentId}`) || null;
    const entry = (id, modeBy, status, at) => ({
      _id: `${s._id}-${id}`, scheduleId: s._id, studentIds: [user.studentId], modeBy, status: 'completed', createdBy: t.staff._id, createdAt: h.iso(at),
      students: { _id: user.studentId, name: user.name, user_id: user.userId, status, mode: s.mode, time: h.iso(at), primaryStatus: s.studentDetails.status, reasonForLate: reason },
    });
    // the rounds after the primary attendance (the app puts the primary one first itself)
    const start = Date.parse(s.start_date);
    const list = (my.rounds.get(s._id) || []).filter((r) => r.students[user.studentId])
      .map((r, i) => entry(`${r.modeBy}${i + 1}`, r.modeBy, r.students[user.studentId], start + r.minutes * 60000));
    return ok('Student attendance', list);
  }));

  route('POST', '/__live', (req, { body }) => {
    const t = state.sessionTemplates.find((x) => x._id === body.templateId);
    if (!t) return fail(404, 'No such session template');
    const pad = (n) => String(n).padStart(2, '0');
    for (const user of t.users.map(h.userById)) {
      const w = h.wall(Date.now() - (body.minutesAgo ?? 5) * 60000, tzOf(user));
      t.dates = [w.date];
      t.start = `${pad(w.hour)}:${pad(w.minute)}`;
      delete t.startsIn;
      if (body.attendance) state.attendance.set(`${t._id}-${w.date}/${user.studentId}`, body.attendance);
      h.emit(user.studentId, { sessions: schedulesOf(user, t.courseId).find((s) => s._id === `${t._id}-${w.date}`) });
    }
    return { status: true };
  });

  // ---- feedback and self-evaluation of a completed session ----
  /** The user's schedule of that id, if the user is one of its students. */
  function scheduleOf(user, id) {
    const m = /^(.+)-(\d{4}-\d{2}-\d{2})$/.exec(id || '');
    const t = m && state.sessionTemplates.find((x) => x._id === m[1]);
    return t && t.courseId ? schedulesOf(user, t.courseId).find((s) => s._id === id) : null;
  }

  route('PUT', API + '/v1/elmeno/course_session/feedback/:userId/:scheduleId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.userId);
    if (!user) return forbidden();
    const s = scheduleOf(user, ctx.params.scheduleId);
    if (!s) return fail(404, 'Schedule not found');
    if (s.status !== 'completed') return fail(400, 'The session has not ended');
    const rating = Number(ctx.body.rating);
    if (!(rating >= 1 && rating <= 5)) return fail(400, 'rating must be from 1 to 5');
    my.feedback.set(`${s._id}/${user.studentId}`, rating);
    return ok('Feedback submitted', null);
  }));

  route('GET', API + '/v1/program-report-setting', authed((req, ctx) => {
    const p = my.programSettings.find((x) => x._program_id === ctx.query.get('_program_id'));
    return p ? ok('Program settings', p) : fail(404, 'No settings for this program');
  }));

  /** A session's SLOs with the user's ratings, as the surveys list them. */
  const slosOf = (user, sessionId) => (my.slos[sessionId] || []).map((x) => ({
    _id: x._id, _slo_id: x._id, no: x.no, name: x.name, sloRating: my.sloRatings.get(`${sessionId}/${x._id}/${user.studentId}`) ?? null,
  }));
  const courseData = (id) => { const c = my.courses.find((x) => x._id === id) || {}; return { courseCode: c.course_code || '', courseName: c.course_name || '' }; };
  function sessionSurveyItem(user, courseId, sessionId) {
    const s = schedulesOf(user, courseId).find((x) => x.sessionId === sessionId);
    if (!s) return null;
    return {
      _id: sessionId, _session_id: sessionId, delivery_symbol: s.delivery_symbol, delivery_no: Number(s.delivery_no) || 0, delivery_topic: s.topic,
      delivery_type: s.sessionType, s_no: 1, slo: slosOf(user, sessionId), feedBack: my.comments.get(`${sessionId}/${user.studentId}`) || null,
    };
  }

  h.survey = { my, schedulesOf, sessionSurveyItem }; // for routes/outcomes.js (the learning-outcome report)

  route('GET', API + '/v1/elmeno/survey/scheduleSessionSurvey/:studentId/:cal/:programId/:courseId/:yearNo/:levelNo/:term', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const ids = ctx.query.getAll('sessionIds');
    const sessions = ids.map((id) => sessionSurveyItem(user, ctx.params.courseId, id)).filter(Boolean);
    return ok('Session survey', { sessions, courseData: courseData(ctx.params.courseId) });
  }));

  route('GET', API + '/v1/elmeno/survey/sessionSurvey/:studentId/:cal/:programId/:courseId/:sessionId/:yearNo/:levelNo/:term', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const item = sessionSurveyItem(user, ctx.params.courseId, ctx.params.sessionId);
    return item ? ok('Session survey', { ...item, courseData: courseData(ctx.params.courseId) }) : fail(404, 'Session not found');
  }));

  /** Records one session's SLO ratings (1 to the scale's size) and comment. */
  function rate(user, courseId, sessionId, slos, comment) {
    const known = new Set((my.slos[sessionId] || []).map((x) => x._id));
    for (const r of slos || []) {
      const id = r._slo_id || r.SloId || r._id;
      if (!known.has(id)) return `Unknown SLO ${id} for session ${sessionId}`;
      if (!(Number(r.sloRating) >= 1)) return 'sloRating must be 1 or more';
    }
    for (const r of slos || []) my.sloRatings.set(`${sessionId}/${r._slo_id || r.SloId || r._id}/${user.studentId}`, Number(r.sloRating));
    if (comment) my.comments.set(`${sessionId}/${user.studentId}`, String(comment));
    return null;
  }

  route('PUT', API + '/v1/digiclass/survey/scheduleSessionSurvey', authed((req, ctx) => {
    const b = ctx.body;
    const user = who(ctx, b.userId);
    if (!user) return forbidden();
    for (const s of b.sessions || []) {
      const error = rate(user, b.courseId, s.sessionId, s.slos, s.feedBack);
      if (error) return fail(400, error);
    }
    return ok('Self evaluation submitted', null);
  }));

  route('PUT', API + '/v1/digiclass/survey/sessionSurvey', authed((req, ctx) => {
    const b = ctx.body;
    const user = who(ctx, b.userId);
    if (!user) return forbidden();
    const error = rate(user, b.courseId, b.sessionId, b.slos, b.feedBack);
    return error ? fail(400, error) : ok('Session survey submitted', null);
  }));

  // ---- learning outcomes: the courses with the SLOs of their sessions and the student's ratings ----
  route('GET', API + '/v1/elmeno/survey/courses', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('userId'));
    if (!user) return forbidden();
    const courses = myCourses(user, ctx.query.get('institutionCalendarId')).map((c) => {
      const sessions = [...new Set(schedulesOf(user, c._id).map((s) => s.sessionId))];
      const rated = [];
      let enabled = 0;
      for (const sessionId of sessions) {
        const item = sessionSurveyItem(user, c._id, sessionId);
        enabled += item.slo.length;
        for (const slo of item.slo.filter((x) => x.sloRating != null)) {
          rated.push({ _id: slo._id, no: slo.no, name: slo.name, s_no: String(rated.length + 1), delivery_symbol: item.delivery_symbol, slo_rating: slo.sloRating });
        }
      }
      const avg = rated.length ? rated.reduce((a, x) => a + x.slo_rating, 0) / rated.length : 0;
      return {
        _id: c._id, course_type: c.course_type, term: c.term, rotation_count: 0, selfEvaluationSurveyStatus: true,
        course_details: {
          _id: c._id, _course_id: c._id, course_name: c.course_name, course_no: c.course_code, program_name: c.program_name, _program_id: c._program_id,
          _institution_calendar_id: c.calendar, level: c.level, year: c.year, term: c.term, rotation: 'no', start_date: c.start_date, end_date: c.end_date, courseAdmin: false,
        },
        studentSurveyData: rated, studentQuiz: [], quizData: { quizAssigned: 0, quizAttended: 0, overAllQuizPerformance: 0 },
        surveyData: { sloEnabledForRating: enabled, sloRated: rated.length, avgSESscore: Math.round(avg * 100) / 100 },
        yetToRate: enabled - rated.length,
      };
    });
    return ok('Survey courses', { courses });
  }));
};
