/* Stand-in for the password service: uc_user.password holds the SHA-256 hex of the password. */
package com.we.base.user.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;

@Service
public class PasswordBaseServiceImpl implements IPasswordBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public boolean verify(long userId, String password) {
        List<String> stored = jdbcTemplate.queryForList("SELECT password FROM uc_user WHERE id = ?", String.class, userId);
        return !stored.isEmpty() && sha256(password).equalsIgnoreCase(stored.get(0));
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
