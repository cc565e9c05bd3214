#!/bin/bash
# Starts MariaDB and Redis on 127.0.0.1 (installing them from Debian's packages when missing),
# creates the database and loads the schema files. Safe to run again.
set -e
cd "$(dirname "$0")/.."
DB=${DB_NAME:-discuss}
if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
fi
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
  redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' >/dev/null
fi
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
  (mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 >/tmp/mariadb.log 2>&1 &)
  for i in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
for i in $(seq 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
mysql -uroot -e "CREATE DATABASE IF NOT EXISTS $DB DEFAULT CHARSET utf8mb4;
  CREATE USER IF NOT EXISTS 'discuss'@'127.0.0.1' IDENTIFIED BY 'discuss';
  GRANT ALL ON $DB.* TO 'discuss'@'127.0.0.1';"
for f in 002_discuss/src/main/resources/sql/schema.sql stubs/src/main/resources/sql/stubs-schema.sql; do
  if [ -f "$f" ]; then mysql -uroot "$DB" < "$f"; fi
done
echo "services up: MariaDB 127.0.0.1:3306/$DB, Redis 127.0.0.1:6379"
