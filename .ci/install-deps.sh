#!/bin/sh
# Installs Debian's aapt and framework-res.apk, which the build needs to make R and the resource apk.
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
export DEBIAN_FRONTEND=noninteractive
apt-get update
apt-get install -y --no-install-recommends aapt android-framework-res
