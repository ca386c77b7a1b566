package com.veltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltador.dao.CheckValidTokenDAO;
import com.veltador.dao.MovieSingleListDAO;
import com.veltador.entity.GetLinkEntity;
import com.veltador.entity.MovieListEntity;

import org.junit.Test;

/** The API stand-in's answers that the jobs rest on, through the app's DAOs. */
public class ApiServerTest extends AppTestCase {

	@Test
	public void listPageStartsAtTheIndexAndCountsEveryMatch() {
		MovieListEntity second = MovieSingleListDAO.Singleton.getMovieNewest(10, "1");
		assertEquals("12", second.getTotal());
		assertEquals(2, second.getMovie().size());
		assertEquals("Mùa Thu Hà Nội", second.getMovie().get(1).getName());
	}

	@Test
	public void linkIsRefusedForABadTokenAndGivenForTheLoginsToken() {
		String url = "http://api.streamsite.example/getlink/movie";
		GetLinkEntity refused = CheckValidTokenDAO.Singleton.getLink(url, "5", "1001", "not-a-token");
		assertEquals("0", refused.getStatus());
		assertNull(refused.getLinkPlay());
		assertEquals("2", CheckValidTokenDAO.Singleton.CheckToken("1001", "not-a-token").getUserStatus());

		String token = userExtras().getString("TOKEN_APP");
		GetLinkEntity given = CheckValidTokenDAO.Singleton.getLink(url, "5", "1001", token);
		assertEquals("http://cdn.streamapp.example/video/5/480.m3u8", given.getLinkPlay());
		assertEquals("", given.getLinkPlayHD());
	}
}
