// Learning-outcome report, session outcomes: a survey course's sessions and their SLOs, each with the
// student's rating and the class's (the mean of the ratings that the course's students gave).
//
// Routes ([auth] each; :studentId must be the signed-in user, who must take the course):
//   GET /api/v1/reports_analytics/learning-outcomes/session/ratings/:studentId/:courseId     ?institutionCalendarId ->
//       {sessions: [{_session_id, delivery_symbol, delivery_no, delivery_topic, userRating, othersRating, slo: [...]}]}
//       (the sessions of the course that have SLOs; userRating.sloRating is null until the student rates one of them)
//   GET /api/v1/reports_analytics/learning-outcomes/session/yet-to-rate/:studentId/:courseId  ?sessionId -> {yetToRate: [...]}
//       the sessions (or only that one) with SLOs the student has not rated, and how many
//   GET /api/v1/reports_analytics/learning-outcomes/session/slos/:courseId/:sessionId   a session's SLOs with how many CLOs each maps to
//   GET /api/v1/reports_analytics/learning-outcomes/clo/:courseId/:sloId                 {cloDatas: [{the SLO's CLOs by domain}]}
//   GET /api/v1/reports_analytics/learning-outcomes/plo/:cloid                           {ploDatas: [{a curriculum's PLOs that the CLO maps
//       to, by domain}], ploMappedCount}
//
// The ratings are the ones routes/courses.js keeps (seed/courses.json's sloRatings and what students submit);
// seed/outcomes.json adds the classmates' ratings (classSloRatings) to them, and holds the CLOs (clos: the SLOs each
// covers and the PLOs it maps to), their domains (cloDomains), the PLOs (plos) with their domains and curricula.
'use strict';

module.exports = (h) => {
  const { route, API, ok, fail, authed, who, forbidden } = h;

  const my = { clos: [], cloDomains: [], plos: [], ploDomains: [], curricula: [] };

  h.onReset((seed) => {
    for (const k of Object.keys(my)) my[k] = seed[k] || [];
    for (const r of seed.classSloRatings || []) h.survey.my.sloRatings.set(`${r.sessionId}/${r.sloId}/${r.studentId}`, r.rating);
  });

  const mean = (xs) => (xs.length ? Math.round((xs.reduce((a, x) => a + x, 0) / xs.length) * 100) / 100 : null);
  const ratingOf = (sessionId, sloId, studentId) => h.survey.my.sloRatings.get(`${sessionId}/${sloId}/${studentId}`) ?? null;

  /** The class's rating of some SLOs of a session: the mean of all the course's students' ratings, null if none. */
  function classRating(course, sessionId, sloIds) {
    const given = course.users.flatMap((id) => sloIds.map((slo) => ratingOf(sessionId, slo, id)).filter((x) => x != null).map((x) => ({ id, x })));
    if (!given.length) return null;
    return { sloRating: mean(given.map((g) => g.x)), attendedCount: new Set(given.map((g) => g.id)).size, noOfStudent: course.users.length };
  }

  /** The course's sessions that have SLOs, in the order the student has them, with both ratings. */
  function sessionRatings(user, course) {
    const ids = [...new Set(h.survey.schedulesOf(user, course._id).map((s) => s.sessionId))];
    return ids.map((id) => h.survey.sessionSurveyItem(user, course._id, id)).filter((item) => item && item.slo.length).map((item) => {
      const slo = item.slo.map((x) => ({
        _slo_id: x._id, no: x.no, name: x.name, delivery_symbol: item.delivery_symbol, delivery_no: item.delivery_no,
        userRating: { sloRating: x.sloRating }, othersRating: classRating(course, item._session_id, [x._id]),
      }));
      const mine = item.slo.map((x) => x.sloRating).filter((x) => x != null);
      return {
        _session_id: item._session_id, delivery_symbol: item.delivery_symbol, delivery_no: item.delivery_no, delivery_topic: item.delivery_topic,
        userRating: { sloRating: mean(mine) }, othersRating: classRating(course, item._session_id, item.slo.map((x) => x._id)), slo,
      };
    });
  }

  const courseOf = (user, id) => h.survey.my.courses.find((c) => c._id === id && c.users.includes(user.studentId));

  route('GET', API + '/v1/reports_analytics/learning-outcomes/session/ratings/:studentId/:courseId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const course = courseOf(user, ctx.params.courseId);
    if (!course) return fail(404, 'Course not found');
    return ok('Session outcomes', { sessions: sessionRatings(user, course) });
  }));

  route('GET', API + '/v1/reports_analytics/learning-outcomes/session/yet-to-rate/:studentId/:courseId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const course = courseOf(user, ctx.params.courseId);
    if (!course) return fail(404, 'Course not found');
    const only = ctx.query.get('sessionId');
    const yetToRate = sessionRatings(user, course).filter((s) => !only || s._session_id === only).map((s, i) => ({
      _session_id: s._session_id, s_no: i + 1, delivery_symbol: s.delivery_symbol, delivery_no: s.delivery_no, delivery_topic: s.delivery_topic,
      yetToRate: s.slo.filter((x) => x.userRating.sloRating == null).length,
    })).filter((s) => s.yetToRate > 0);
    return ok('Yet to rate', { yetToRate });
  }));

  // ---- the outcome sheet: a session's SLOs, an SLO's CLOs, a CLO's PLOs ----
  const closOf = (sloId) => my.clos.filter((c) => c.slos.includes(sloId));
  const sessionOf = (sloId) => Object.keys(h.survey.my.slos).find((id) => h.survey.my.slos[id].some((x) => x._id === sloId));

  route('GET', API + '/v1/reports_analytics/learning-outcomes/session/slos/:courseId/:sessionId', authed((req, ctx) => {
    const user = who(ctx);
    if (!user) return forbidden();
    if (!courseOf(user, ctx.params.courseId)) return fail(404, 'Course not found');
    const item = h.survey.sessionSurveyItem(user, ctx.params.courseId, ctx.params.sessionId);
    if (!item) return fail(404, 'Session not found');
    return ok('SLOs', item.slo.map((x) => ({ _id: x._id, no: x.no, name: x.name, delivery_symbol: item.delivery_symbol, clo_mapped_count: String(closOf(x._id).length) })));
  }));

  route('GET', API + '/v1/reports_analytics/learning-outcomes/clo/:courseId/:sloId', authed((req, ctx) => {
    const user = who(ctx);
    if (!user) return forbidden();
    if (!courseOf(user, ctx.params.courseId)) return fail(404, 'Course not found');
    const sessionId = sessionOf(ctx.params.sloId);
    if (!sessionId) return fail(404, 'SLO not found');
    const clos = closOf(ctx.params.sloId);
    const domain = my.cloDomains.filter((d) => clos.some((c) => c.domain === d._id)).map((d) => ({
      _id: d._id, no: d.no, name: d.name,
      clo: clos.filter((c) => c.domain === d._id).map((c) => ({ _id: c._id, no: c.no, name: c.name, plo_mapped_count: String(c.plos.length) })),
    }));
    return ok('CLOs', { cloDatas: [{ _id: ctx.params.sloId, name: h.survey.my.slos[sessionId].find((x) => x._id === ctx.params.sloId).name, domain }] });
  }));

  route('GET', API + '/v1/reports_analytics/learning-outcomes/plo/:cloid', authed((req, ctx) => {
    const clo = my.clos.find((c) => c._id === ctx.params.cloid);
    if (!clo) return fail(404, 'CLO not found');
    const plos = my.plos.filter((p) => clo.plos.includes(p._id));
    const ploDatas = my.curricula.filter((cur) => plos.some((p) => p.curriculum === cur._id)).map((cur) => {
      const mine = plos.filter((p) => p.curriculum === cur._id);
      return {
        _id: cur._id, name: clo.name, code: cur.code, curriculum_name: cur.name, curriculum_id: cur._id, plo_count: mine.length,
        domain: my.ploDomains.filter((d) => mine.some((p) => p.domain === d._id)).map((d) => ({
          _id: d._id, no: d.no, name: d.name,
          plo: mine.filter((p) => p.domain === d._id).map((p) => ({ _id: p._id, no: p.no, name: p.name, mapped_value: 'mapped', content_mapped_value: clo.no })),
        })),
      };
    });
    return ok('PLOs', { ploDatas, ploMappedCount: plos.length });
  }));
};
