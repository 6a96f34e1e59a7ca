// Media files and app versions (media viewers, app update).
//
// Routes:
//   GET  /media/:name                                             a file of media/ (pictures, audio, video); a signed URL
//                                                                 (?expires&signature, see signedUrl) must be unexpired and match
//   POST /__appVersion                                            {appType, osType, version, deploymentType?}: publishes a version (test hook)
// The files in media/ are plain placeholders made for the stand-in (solid-colour pictures, a tone, a short clip).
'use strict';

const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const dir = path.join(__dirname, '..', 'media');
const secret = crypto.randomBytes(16).toString('hex');
const types = { png: 'image/png', jpg: 'image/jpeg', wav: 'audio/wav', mp3: 'audio/mpeg', mp4: 'video/mp4', webm: 'video/webm', pdf: 'application/pdf' };
const sign = (name, expires) => crypto.createHmac('sha256', secret).update(`${name}/${expires}`).digest('hex');

module.exports = (h) => {
  /** Files the app uploaded (name -> bytes), served beside media/ until the next reset. */
  h.uploads = new Map();
  h.onReset(() => h.uploads.clear());

  /** The signed URL of a stored file key (`<folder>/<name>`), valid for an hour, on the host the app called. */
  h.signedUrl = (host, key) => {
    const name = path.basename(String(key));
    const expires = Date.now() + 3600 * 1000;
    return `http://${host}/media/${encodeURIComponent(name)}?expires=${expires}&signature=${sign(name, expires)}`;
  };

  h.route('GET', '/media/:name', (req, { params, query }) => {
    const name = path.basename(params.name);
    const file = path.join(dir, name);
    if (!h.uploads.has(name) && !fs.existsSync(file)) return h.fail(404, 'No such file');
    if (query.has('signature')) {
      const expires = Number(query.get('expires'));
      if (!(expires > Date.now()) || query.get('signature') !== sign(name, expires)) return h.fail(403, 'The link has expired or is not valid');
    }
    return { bytes: h.uploads.get(name) || fs.readFileSync(file), type: types[path.extname(name).slice(1).toLowerCase()] };
  });

  h.route('POST', '/__appVersion', (req, { body }) => {
    if (!body.appType || !body.osType || !body.version) return h.fail(400, 'appType, osType and version are required');
    const entry = {
      _id: 'V' + (h.state.appVersions.length + 1),
      appType: body.appType,
      osType: body.osType,
      version: String(body.version),
      deploymentType: body.deploymentType || 'optional',
    };
    h.state.appVersions.push(entry);
    return h.ok('Version published', entry);
  });
};
