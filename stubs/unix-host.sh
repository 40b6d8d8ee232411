#!/bin/bash
# Stand-in for the UNIX print server (unixs.cis.pitt.edu): sets up this machine,
# as root and idempotently, so that the program can print to 127.0.0.1:
# Debian's sshd with stubs/sshd_config, the test account plptest (password
# plptest-pw) and plpnoshell (same password, a login shell that refuses to
# run commands), Debian's a2ps and pdftops at the paths SiteSpecificConfiguration
# names, and the lpr stand-in at /usr/ucb/lpr. Also installs xvfb for the tests.
set -e
here=$(cd "$(dirname "$0")" && pwd)

missing=
for p in openssh-server a2ps poppler-utils xvfb; do
    dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"
done
if [ -n "$missing" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing >/dev/null
fi

id plptest >/dev/null 2>&1 || useradd -m -s /bin/bash plptest
id plpnoshell >/dev/null 2>&1 || useradd -m -s /usr/sbin/nologin plpnoshell
printf 'plptest:plptest-pw\nplpnoshell:plptest-pw\n' | chpasswd

mkdir -p /usr/local/bin /usr/ucb /var/spool/plp-lpr
ln -sf /usr/bin/a2ps /usr/local/bin/a2ps
ln -sf /usr/bin/pdftops /usr/local/bin/pdftops
install -m 755 "$here/lpr" /usr/ucb/lpr
chmod 1777 /var/spool/plp-lpr

if ! { [ -f /run/plp-sshd.pid ] && kill -0 "$(cat /run/plp-sshd.pid)" 2>/dev/null; }; then
    ssh-keygen -A >/dev/null
    mkdir -p /run/sshd
    /usr/sbin/sshd -f "$here/sshd_config"
fi
